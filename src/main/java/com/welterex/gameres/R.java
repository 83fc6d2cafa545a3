package com.welterex.gameres;

public final class R {
	private R() {}
}
