package models;

public class CitizenDetail {
}
