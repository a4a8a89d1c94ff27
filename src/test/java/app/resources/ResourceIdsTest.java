/*
 * Checks, under Robolectric with a plain Application, that the app's resource id holder classes
 * agree with the packaged resource table. The first test walks every static int field whose name
 * ends in eight hex digits. It requires each value to equal those digits, and compares the type
 * the table reports with the type typeOf reads from the id, gathering every mismatch into one
 * list. The other tests resolve an AppTheme attribute to a colour resource and check a few named
 * fields against their entry, string and pinned number.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resid.DrawableIds;
import app.resid.ItemIds;
import app.resid.LayoutIds;
import app.resid.StringIds;
import app.resid.ViewIds;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    /**
     * Matches whole field names such as res_0123abcd or id_0123abcd, with group 1 holding the
     * eight lowercase hex digits; names with uppercase digits or any other shape are skipped by
     * the loop.
     */
    private static final Pattern HEX_NAME = Pattern.compile("(?:res|id)_([0-9a-f]{8})");

    /** The type each held number's second byte stands for, as the resource table lays them out. */
    private static String typeOf(int id) {
        // Shifts the id right 16 bits and keeps the low byte, so 0x7f130042 gives 0x13 and
        // "string"; a byte not listed throws AssertionError, which fails the test at once instead
        // of adding to the mismatch list.
        switch ((id >> 16) & 0xff) {
            case 0x08: return "drawable";
            case 0x09: return "font";
            case 0x0a: return "id";
            case 0x0d: return "layout";
            case 0x0f: return "mipmap";
            case 0x10: return "navigation";
            case 0x11: return "plurals";
            case 0x12: return "raw";
            case 0x13: return "string";
            case 0x14: return "style";
            default: throw new AssertionError("unexpected type byte in " + Integer.toHexString(id));
        }
    }

    @Test
    public void everyHeldNumberNamesAResourceOfItsType() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        Class<?>[] holders = {ResourceIds.class, AppResourceIds.class, RestrictionDialogCase.class,
                PresenterComponent.class, DocumentCategory.class, PlayerViewModel.class, ChapterMapper.class,
                ChapterDocument.class, DrawableIds.class, ItemIds.class, LayoutIds.class, StringIds.class,
                ViewIds.class};
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        for (Class<?> holder : holders) {
            for (Field field : holder.getDeclaredFields()) {
                Matcher m = HEX_NAME.matcher(field.getName());
                // Instance fields, non-int fields and names outside HEX_NAME are passed over
                // silently, so only named static int constants are counted.
                if (field.getType() != int.class || !Modifier.isStatic(field.getModifiers()) || !m.matches()) {
                    continue;
                }
                int id = field.getInt(null);
                // Parsing as long and then narrowing keeps digits above 7fffffff from overflowing:
                // "80000000" becomes 2147483648, then int -2147483648, where Integer.parseInt
                // would throw.
                assertEquals(field.getName(), (int) Long.parseLong(m.group(1), 16), id);
                // getResourceTypeName throws Resources.NotFoundException for a number absent from
                // the table, so such a field fails the test outright rather than joining the list.
                String type = resources.getResourceTypeName(id);
                if (!typeOf(id).equals(type)) {
                    wrong.add(holder.getSimpleName() + "." + field.getName() + " is " + type);
                }
                checked++;
            }
        }
        // The floor of 2001 checked fields makes the test fail if the filters above stop matching,
        // instead of passing with nothing checked; the empty-list assertion then reports every
        // mismatch in one message.
        assertTrue("checked " + checked, checked > 2000);
        assertEquals(new ArrayList<String>(), wrong);
    }

    @Test
    public void appThemeColoursTheToolbarWithAColourResource() {
        Application application = RuntimeEnvironment.getApplication();
        application.setTheme(R.style.AppTheme);
        android.content.res.TypedArray a = application.getTheme().obtainStyledAttributes(new int[]{StateAttrResources.actionBarBackground});
        // getResourceId returns the default 0 when the attribute is unset or not a reference, and
        // the type lookup of 0 then throws; the array is recycled first because only the id is
        // needed afterwards.
        int id = a.getResourceId(0, 0);
        a.recycle();
        // GlobalNavActivity wraps a colour resource in a ColorDrawable for its toolbar.
        assertEquals("color", application.getResources().getResourceTypeName(id));
    }

    @Test
    public void namedFieldsReadTheResourceOfTheirName() {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        assertEquals("recyclerView", resources.getResourceEntryName(ResourceIds.recyclerView));
        assertEquals("id", resources.getResourceTypeName(ResourceIds.recyclerView));
        assertEquals("document_saved_to_library", resources.getResourceEntryName(AppResourceIds.document_saved_to_library));
        assertEquals("Document saved to library", resources.getString(AppResourceIds.document_saved_to_library));
        // A field and the number pinned for it agree: the adapter's layout ids keep their values.
        assertEquals("layout", resources.getResourceTypeName(app.adapter2.LayoutIds.itemLayout));
        // The literal pins the field's number, so a changed id fails here even while its type is
        // still layout.
        assertEquals(2131558519, app.adapter2.LayoutIds.itemLayout);
    }
}
