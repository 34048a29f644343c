package models;

public class CitizenServiceDetailResponse {
}
