package models;

public class PublicRepresentativeListResponse {
}
