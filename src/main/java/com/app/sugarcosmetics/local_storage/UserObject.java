/*
 * Holds the signed-in customer's nine login fields, all set once in the constructor and never
 * changed. Only five of them have getters. OTPActivity stores the object as JSON through Gson,
 * which reads the fields themselves, so all nine are kept.
 */
package com.app.sugarcosmetics.local_storage;

/**
 * The signed-in customer as the app keeps it after login.
 */
public final class UserObject {
    private final String email;
    private final String accessToken;
    private final Object customer;
    private final String firstName;
    private final String lastName;
    private final String loginType;
    private final String gender;
    private final String customerId;
    private final String phone;

    /**
     * Any argument may be null. A login that ends in a sign-up or a choice of customer passes null
     * for the token and for the customer object.
     */
    public UserObject(String email, String accessToken, Object customer, String firstName, String lastName,
                      String loginType, String gender, String customerId, String phone) {
        this.email = email;
        this.accessToken = accessToken;
        this.customer = customer;
        this.firstName = firstName;
        this.lastName = lastName;
        this.loginType = loginType;
        this.gender = gender;
        this.customerId = customerId;
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public Object getCustomer() {
        return customer;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getPhone() {
        return phone;
    }
}
