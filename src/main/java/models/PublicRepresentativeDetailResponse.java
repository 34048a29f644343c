package models;

public class PublicRepresentativeDetailResponse {
}
