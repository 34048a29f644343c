package models;

public class ComplaintCategory {
}
