package models;

public class MediaCoverage {
}
