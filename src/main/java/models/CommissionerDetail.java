package models;

public class CommissionerDetail {
}
