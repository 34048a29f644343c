package models;

public class Notification {
}
