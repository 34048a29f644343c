package models;

public class SmartIdeaResponse {
}
