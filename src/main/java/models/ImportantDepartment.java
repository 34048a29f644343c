package models;

public class ImportantDepartment {
}
