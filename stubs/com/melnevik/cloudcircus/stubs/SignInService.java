package com.melnevik.cloudcircus.stubs;

/**
 * Stand-in for the game service's sign-in (not rebuilt here): signing in always succeeds at once
 * and lasts until signing out, while the program runs.
 */
public class SignInService {
	static boolean signedIn = false;

	public static boolean isSignedIn() {
		return signedIn;
	}

	public static void signIn() {
		signedIn = true;
	}

	public static void signOut() {
		signedIn = false;
	}
}
