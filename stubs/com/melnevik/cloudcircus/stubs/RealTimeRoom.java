package com.melnevik.cloudcircus.stubs;

/**
 * Stand-in for the game service's real-time multiplayer room (a game's server, not rebuilt here):
 * joining gives one opponent on the other side, a loopback peer that answers every message the
 * player sends with that same message, as if the opponent had sent it.
 */
public class RealTimeRoom {
	public interface Listener {
		void onRealTimeMessage(String sender, byte[] data);
	}

	public static final String PLAYER = "Player";
	public static final String OPPONENT = "Mirror";

	Listener listener;
	boolean joined = true;

	public RealTimeRoom(Listener listener_) {
		listener = listener_;
	}

	/** Sends data to the opponent; reliable or not, the loopback peer gets it at once. */
	public void send(boolean reliable, byte[] data) {
		if (joined) listener.onRealTimeMessage(OPPONENT, data.clone());
	}

	public void leave() {
		joined = false;
	}
}
