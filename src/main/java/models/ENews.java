package models;

public class ENews {
}
