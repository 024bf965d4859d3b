/*
 * Keeps a few session settings (open mode, level, page, ruby, match, multiplayer and volume) in
 * static fields of the nested Stub class, read and written through static getters and setters.
 * Because the fields are static, one copy is shared by every caller in the class loader, and
 * nothing synchronizes access to it.
 */
package com.melnevik.cloudcircus.utils;

public interface StorageInt {
    public static class Stub{
    	/**
    	 * The fields start at 0, false and 0.0f until a setter runs. They live only in memory, so
    	 * they start from those values again whenever the class is loaded anew.
    	 */
    	static int open_mode=0;
    	static int level=0;
    	static int page=0;
    	static boolean ruby=false;
    	static boolean match=false;
    	static boolean multiplay=false;
    	static float volume=0;
    	
    	public static boolean getMultiplay() {
			return multiplay;
		}

		public static void setMultiplay(boolean multiplay) {
			StorageInt.Stub.multiplay = multiplay;
		}
    	
    	public static int getOpen_mode() {
			return open_mode;
		}

		public static void setOpen_mode(int open_mode) {
			StorageInt.Stub.open_mode = open_mode;
		}

		public static int getLevel() {
			return level;
		}

		public static void setLevel(int level) {
			StorageInt.Stub.level = level;
		}

		public static int getPage() {
			return page;
		}

		public static void setPage(int page) {
			StorageInt.Stub.page = page;
		}

		public static boolean isRuby() {
			return ruby;
		}

		public static void setRuby(boolean ruby) {
			StorageInt.Stub.ruby = ruby;
		}

		public static boolean getMatch() {
			return match;
		}

		public static void setMatch(boolean match) {
			StorageInt.Stub.match = match;
		}

		public static float getVolume() {
			return volume;
		}

		public static void setVolume(float volume) {
			StorageInt.Stub.volume = volume;
		}
    	
    }
}
