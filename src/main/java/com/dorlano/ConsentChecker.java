package com.dorlano;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public abstract class ConsentChecker {

	/** The European Economic Area: the 27 EU members, Iceland, Liechtenstein and Norway. */
	private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
			"CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
			"PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO");

	/**
	 * True when the country of the configuration locale is in the European Economic Area. A
	 * locale without a country, such as the one Home sets from a stored language, gives false.
	 */
	public static boolean shouldShowConsent(Context context) {
		return EEA_COUNTRIES.contains(context.getResources().getConfiguration().locale.getCountry());
	}
}
