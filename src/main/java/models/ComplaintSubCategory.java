package models;

public class ComplaintSubCategory {
}
