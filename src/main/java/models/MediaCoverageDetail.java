package models;

public class MediaCoverageDetail {
}
