package models;

public class ComplaintUploadResponse {
}
