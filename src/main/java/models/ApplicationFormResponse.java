package models;

public class ApplicationFormResponse {
}
