// Stands in for the IM service's sign-out (no IM here): does nothing.
package com.im;

public class AccountLogout {

    public static void logout() {
    }
}
