/*
 * Normalizes drawer titles through one shared, lazily created instance that keeps no state:
 * translate trims the text, decomposes it to NFD and strips the combining marks.
 */
package com.s8.s8launcher.note8.util;

import java.text.Normalizer;

/**
 * Turns an app title into the text whose first letter names its drawer section. Accented Latin
 * letters become plain ones ("Écran" -> "Ecran"); everything else is kept as it is.
 */
public final class TranslationManager {
	private static TranslationManager instance;

	private TranslationManager() {
	}

	public static synchronized TranslationManager getInstance() {
		if (instance == null) {
			instance = new TranslationManager();
		}
		return instance;
	}

	public String translate(String text) {
		if (text == null) {
			return null;
		}
		// Trimming first keeps leading spaces from becoming the first character, so "  Écran" ends
		// as "Ecran".
		String decomposed = Normalizer.normalize(text.trim(), Normalizer.Form.NFD);
		// Drops the combining marks that NFD split off the base letters.
		return decomposed.replaceAll("\\p{M}+", "");
	}
}
