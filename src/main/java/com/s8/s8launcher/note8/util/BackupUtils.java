/*
 * Saves the app's default settings to a named file in the backup folder, lists and restores those
 * files, and deletes paths. saveBackup writes one XML element per value under a root map.
 * restoreBackup reads the direct children of that map back by tag name, so the two methods must
 * agree on tags and attributes. A restore clears all current settings first, but the clear and the
 * new values are committed together only after the whole file has parsed.
 */
package com.s8.s8launcher.note8.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

/**
 * Settings backups: files in StoragePaths' backup folder, each holding the settings in the
 * shared-preferences XML form (a map of string, int, long, float, boolean and set entries).
 */
public final class BackupUtils {
	private BackupUtils() {
	}

	private static File backupFile(String name) {
		return new File(StoragePaths.getBackupDir(), name);
	}

	// Writes the current settings into the backup folder under the given name
	public static void saveBackup(Context context, String name) throws IOException {
		File dir = new File(StoragePaths.getBackupDir());
		// The mkdirs result is ignored; if the folder can't be made, the FileOutputStream below
		// throws instead.
		dir.mkdirs();
		Map<String, ?> all = PreferenceManager.getDefaultSharedPreferences(context).getAll();
		FileOutputStream out = new FileOutputStream(backupFile(name));
		try {
			XmlSerializer xml = Xml.newSerializer();
			xml.setOutput(out, "utf-8");
			xml.startDocument("utf-8", Boolean.TRUE);
			xml.startTag(null, "map");
			for (Map.Entry<String, ?> entry : all.entrySet()) {
				Object value = entry.getValue();
				// Strings keep their value as element text so that any characters survive. The
				// scalar types use a value attribute, for example <int name="grid" value="5"/>.
				if (value instanceof String) {
					xml.startTag(null, "string").attribute(null, "name", entry.getKey());
					xml.text((String) value);
					xml.endTag(null, "string");
				} else if (value instanceof Set) {
					xml.startTag(null, "set").attribute(null, "name", entry.getKey());
					for (Object item : (Set) value) {
						// Set members are written as unnamed string children, and restore collects
						// them until the closing set tag.
						xml.startTag(null, "string").text((String) item).endTag(null, "string");
					}
					xml.endTag(null, "set");
				} else {
					// Any value that is not a String, Set, Integer, Long or Float is tagged
					// boolean, the one remaining type shared preferences can hold.
					String tag = value instanceof Integer ? "int" : value instanceof Long ? "long"
							: value instanceof Float ? "float" : "boolean";
					xml.startTag(null, tag).attribute(null, "name", entry.getKey())
							.attribute(null, "value", String.valueOf(value)).endTag(null, tag);
				}
			}
			xml.endTag(null, "map");
			xml.endDocument();
		} finally {
			out.close();
		}
	}

	// Replaces the current settings with those of the named backup; throws when it can't be read
	public static void restoreBackup(Context context, String name) throws IOException {
		FileInputStream in = new FileInputStream(backupFile(name));
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "utf-8");
			editor.clear();
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				// Depth 2 means a direct child of the root map. The string children inside a set
				// sit at depth 3 and are read only by the set branch.
				if (event == XmlPullParser.START_TAG && parser.getDepth() == 2) {
					String tag = parser.getName();
					String key = parser.getAttributeValue(null, "name");
					String value = parser.getAttributeValue(null, "value");
					if ("string".equals(tag)) {
						editor.putString(key, parser.nextText());
					} else if ("int".equals(tag)) {
						editor.putInt(key, Integer.parseInt(value));
					} else if ("long".equals(tag)) {
						editor.putLong(key, Long.parseLong(value));
					} else if ("float".equals(tag)) {
						editor.putFloat(key, Float.parseFloat(value));
					} else if ("boolean".equals(tag)) {
						editor.putBoolean(key, Boolean.parseBoolean(value));
					} else if ("set".equals(tag)) {
						java.util.HashSet<String> set = new java.util.HashSet<String>();
						// Steps through the set's children until its own end tag. nextText leaves
						// the parser on each child's end tag, so the loop never mistakes that tag
						// for the set's end.
						while (parser.next() != XmlPullParser.END_TAG || !"set".equals(parser.getName())) {
							if (parser.getEventType() == XmlPullParser.START_TAG) {
								set.add(parser.nextText());
							}
						}
						editor.putStringSet(key, set);
					}
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		} catch (RuntimeException e) {
			throw new IOException(e.getMessage());
		} finally {
			in.close();
		}
		editor.commit();
	}

	// The names of the saved backups, newest name last
	public static String[] listBackups() {
		// list returns null when the folder is missing or unreadable, which becomes an empty
		// array. The sort is plain character order, so "b10" comes before "b2".
		String[] names = new File(StoragePaths.getBackupDir()).list();
		if (names == null) {
			return new String[0];
		}
		java.util.Arrays.sort(names);
		return names;
	}

	// Deletes a file or a folder with its contents
	public static void deletePath(String path) {
		File file = new File(path);
		// listFiles is null for a plain file, which ends the recursion. Children go first because
		// a folder must be empty before it can be deleted, and failed deletes are ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++) {
				deletePath(children[i].getPath());
			}
		}
		file.delete();
	}
}
