package models;

public class ImportantContact {
}
