package models;

public class OfficeContact {
}
