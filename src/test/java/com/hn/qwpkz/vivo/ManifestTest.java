/*
 * Checks that generated build constants agree with the module's source manifest. One test checks
 * that the permission constant is the application id plus a fixed suffix. The other parses the
 * manifest file and compares its package, version code and version name with BuildConfig. It also
 * requires a permission element whose android:name equals that constant.
 */
package com.hn.qwpkz.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ManifestTest {
  private static final String ANDROID = "http://schemas.android.com/apk/res/android";

  @Test
  public void permissionTracksApplicationId() {
    assertEquals(BuildConfig.APPLICATION_ID + ".openadsdk.permission.TT_PANGOLIN",
        Manifest.permission.TT_PANGOLIN);
  }

  @Test
  public void manifestCarriesBuildIdentityAndDeclaresPermission() throws Exception {
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Without namespace awareness, getAttributeNS cannot resolve the android-prefixed attributes
    // and the comparisons fail.
    factory.setNamespaceAware(true);
    // The relative path resolves against the working directory, so the test must run from the
    // module root.
    Element manifest = factory.newDocumentBuilder()
        .parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
    assertEquals(BuildConfig.APPLICATION_ID, manifest.getAttribute("package"));
    assertEquals(String.valueOf(BuildConfig.VERSION_CODE),
        manifest.getAttributeNS(ANDROID, "versionCode"));
    assertEquals(BuildConfig.VERSION_NAME, manifest.getAttributeNS(ANDROID, "versionName"));
    boolean declared = false;
    // Matches permission elements at any depth, not only direct children of the root.
    NodeList permissions = manifest.getElementsByTagName("permission");
    for (int i = 0; i < permissions.getLength(); i++) {
      // OR-accumulates so that one match anywhere sets the flag; the loop never stops early.
      declared |= Manifest.permission.TT_PANGOLIN.equals(
          ((Element) permissions.item(i)).getAttributeNS(ANDROID, "name"));
    }
    assertTrue("no <permission> " + Manifest.permission.TT_PANGOLIN, declared);
  }
}
