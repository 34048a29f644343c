package models;

public class ENewsDetail {
}
