package models;

public class CitizenService {
}
