package models;

public class ComplaintStatus {
}
