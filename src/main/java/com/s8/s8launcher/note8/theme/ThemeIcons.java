/*
 * Reads an icon pack's icon list and its component-to-drawable map from the pack's own resources.
 * load resolves the pack's Resources, empties both collections, then parses "drawable" before
 * "appfilter". Each file is read from res/xml when the pack has such a resource, else from assets.
 * Every start tag from either parser goes to onTag, which alone fills the two collections. The
 * getters hand out the live collections, so a later load empties what callers already hold.
 */
package com.s8.s8launcher.note8.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

/**
 * The icon list of an icon pack, read from its XML files (res/xml or assets):
 * drawable.xml gives the grouped list (&lt;category title&gt; becomes a "&lt;&gt;Title" header,
 * &lt;item drawable&gt; an icon name), appfilter.xml the component to drawable map.
 */
public class ThemeIcons {
    /**
     * Fixed at construction; decides which side of an appfilter item becomes the map key.
     */
    private final boolean byComponent;
    /**
     * Category headers and icon names in document order; plain names appear once, but a header
     * title may repeat.
     */
    private final ArrayList groupedIconNames = new ArrayList();
    /**
     * Filled only by items that carry a component; a later item with the same key replaces the
     * earlier one.
     */
    private final HashMap iconMap = new HashMap();

    /** byComponent: key the icon map by component instead of by drawable name. */
    public ThemeIcons(boolean byComponent) {
        this.byComponent = byComponent;
    }

    public void load(Context context, String packageName)
            throws PackageManager.NameNotFoundException, IOException, SAXException {
        Resources res = context.getPackageManager().getResourcesForApplication(packageName);
        // Clearing first lets a pack be loaded again without keeping entries of the previous one.
        groupedIconNames.clear();
        iconMap.clear();
        // drawable is parsed first, so its names lead the grouped list; names from appfilter items
        // without a component are appended after them.
        parse(res, packageName, "drawable");
        parse(res, packageName, "appfilter");
    }

    public ArrayList getGroupedIconNames() {
        return groupedIconNames;
    }

    public HashMap getIconMap() {
        return iconMap;
    }

    private void parse(Resources res, String packageName, String name) throws IOException, SAXException {
        // getIdentifier returns 0 when the pack has no xml resource of that name, which sends the
        // read to assets instead.
        int id = res.getIdentifier(name, "xml", packageName);
        if (id != 0) {
            XmlResourceParser parser = res.getXml(id);
            try {
                // Walks pull events until the end; only start tags matter, so text and end tags
                // are passed over.
                for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                    if (type == XmlPullParser.START_TAG) {
                        onTag(parser.getName(), parser.getAttributeValue(null, "title"),
                                parser.getAttributeValue(null, "drawable"), parser.getAttributeValue(null, "component"));
                    }
                }
            } catch (XmlPullParserException e) {
                // Pull-parser errors are rewrapped so both reading paths throw the same exception
                // type.
                throw new SAXException(e);
            } finally {
                parser.close();
            }
            // An xml resource wins; assets are not looked at then.
            return;
        }
        InputStream in;
        try {
            in = res.getAssets().open(name + ".xml");
        } catch (IOException e) {
            // A pack with neither the resource nor the asset adds nothing from this file, and no
            // error is raised.
            return;
        }
        try {
            SAXParserFactory.newInstance().newSAXParser().parse(in, new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    // qName is the tag as written, and attributes are read by plain name, matching
                    // the pull path's null namespace.
                    onTag(qName, attributes.getValue("title"), attributes.getValue("drawable"), attributes.getValue("component"));
                }
            });
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        } finally {
            in.close();
        }
    }

    private void onTag(String tag, String title, String drawable, String component) {
        // A category without a title, or an item without a drawable, is ignored.
        if ("category".equals(tag) && title != null) {
            groupedIconNames.add("<>" + title);
        } else if ("item".equals(tag) && drawable != null) {
            if (component == null) {
                // contains is a linear scan; two component-less items both naming "clock" leave a
                // single "clock" entry.
                if (!groupedIconNames.contains(drawable)) {
                    groupedIconNames.add(drawable);
                }
            } else if (byComponent) {
                iconMap.put(component, drawable);
            } else {
                iconMap.put(drawable, component);
            }
        }
    }
}
