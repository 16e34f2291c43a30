/*
 * Tests the clipboard commands that the text box carries. These are Copy All, Mark with Copy or
 * Cut of the marked span, Paste Latest, and the Paste-Clipboard list. The tests also check that
 * Exit reaches the MIDlet, that a pause and resume keeps the same screen, and that set and remove
 * re-point the helper and take its commands off. Soft keys and the select key go through the
 * headless phone, so each step waits for its screen changes.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class TextBoxUchimadaraTest extends Phone
{
    /**
     * These are the labels when nothing is marked.
     */
    static final String TEXTBOX="[Copy All, Exit, Mark, Paste Latest, Paste-Clipboard, Template]";
    /**
     * After Mark, UnMark replaces Mark, and Copy and Cut are added.
     */
    static final String MARKED="[Copy, Copy All, Cut, Exit, Paste Latest, Paste-Clipboard, Template, UnMark]";
    UchimadaraExample m;
    TextBox TB;

    @Before
    public void openTextBox() throws Exception {m=start();TB=m.TB;assertEquals(TEXTBOX,labels());}

    String clipboard(){return m.TBU.UchimadaraClipboard.toString();}

    @Test
    public void copyAllThenPasteLatestInsertsTheWholeText() throws Exception
    {
        // Paste Latest inserts the last copy, the whole "hello world", giving "hello worldhello
        // world".
        press("Copy All");press("Paste Latest");
        assertEquals("hello worldhello world",TB.getString());
    }

    @Test
    public void copyAndCutTakeTheMarkedSpan() throws Exception
    {
        // With the mark at 6 and the caret at 11, the span is "world".
        caret(TB,6);press("Mark");
        assertEquals(MARKED,labels());
        caret(TB,11);press("Copy");
        assertEquals("[world]",clipboard());
        // Copy ends the span, so the unmarked commands return.
        assertEquals(TEXTBOX,labels());
        // marked at the end, cut back to 6
        press("Mark");caret(TB,6);press("Cut");
        // A mark after the caret works too: the span 6..11 is removed, and the new copy is added
        // after the old one in the clipboard.
        assertEquals("hello ",TB.getString());
        assertEquals("[world, world]",clipboard());
        // caret still at the mark: nothing is cut and the span stays open
        press("Mark");press("Cut");
        assertEquals("hello ",TB.getString());
        assertEquals(MARKED,labels());
        // text changed since Mark: the span is neither copied nor cut
        press("UnMark");caret(TB,0);press("Mark");
        TB.setString("hello you");caret(TB,5);press("Cut");
        assertEquals("hello you",TB.getString());
        assertEquals("[world, world]",clipboard());
    }

    @Test
    public void unMarkPutsMarkBack() throws Exception
    {
        press("Mark");press("UnMark");
        assertEquals(TEXTBOX,labels());
    }

    @Test
    public void pasteClipboardListsTheClipboard() throws Exception
    {
        // With an empty clipboard, Paste-Clipboard stays on the text box and shows no list.
        press("Paste-Clipboard");
        assertSame(TB,current());
        press("Copy All");TB.setString("abc");press("Copy All");
        press("Paste-Clipboard");
        List L=(List)current();
        assertEquals("Clipboard",L.getTitle());
        // The list shows copies oldest first.
        assertEquals("[hello world, abc]",items(L));
        select(L,0);
        assertSame(TB,current());
        // Selecting "hello world" inserts it after "abc", giving "abchello world".
        assertEquals("abchello world",TB.getString());
        press("Paste-Clipboard");press("Cancel");
        assertSame(TB,current());
        assertEquals("abchello world",TB.getString());
        TB.setString("hello world");press("Copy All");
        press("Paste-Clipboard");L=(List)current();
        // Index 2 is the newest "hello world". Only that entry goes from both the list and the
        // clipboard, even though index 0 holds the same text.
        L.setSelectedIndex(2,true);press("Delete from List");
        assertEquals("[hello world, abc]",items(L));
        assertEquals("[hello world, abc]",clipboard());
        press("Delete from List");press("Delete from List");
        // An empty list keeps only Cancel and Clear List.
        assertEquals("[Cancel, Clear List]",labels());
        press("Cancel");press("Copy All");press("Copy All");
        press("Paste-Clipboard");L=(List)current();press("Clear List");
        // Here Clear List empties the list and the clipboard straight away, with no alert.
        assertEquals(0,L.size()+m.TBU.UchimadaraClipboard.size());
        assertEquals("[Cancel, Clear List]",labels());
    }

    @Test
    public void exitReachesTheMidletAndEndsIt() throws Exception
    {
        press("Exit");
        // Exit is forwarded to the MIDlet's commandAction, which ends it, so the emulator's
        // current MIDlet is no longer m.
        assertNotSame(m,MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void resumeKeepsTheTextBoxAndClipboard() throws Exception
    {
        press("Copy All");TB.setString("edited");
        // Resuming runs startApp again, and its null check leaves TB and TBU in place.
        MIDletBridge.getMIDletAccess().pauseApp();MIDletBridge.getMIDletAccess().startApp();settle();
        assertSame(TB,current());
        assertEquals("edited",TB.getString());
        assertEquals("[hello world]",clipboard());
    }

    @Test
    public void setRepointsAndTakesBackMarkRemoveTakesCommandsOff() throws Exception
    {
        press("Mark");
        final Command[] got=new Command[1];
        // set with a new listener drops the open mark, so the unmarked labels show, and Exit now
        // reaches that listener instead of the MIDlet.
        m.TBU.set(TB,Display.getDisplay(m),new CommandListener(){
            public void commandAction(Command c,Displayable d){got[0]=c;}},true);
        assertEquals(TEXTBOX,labels());
        press("Exit");
        assertEquals("Exit",got[0].getLabel());
        // remove takes the clipboard commands off and leaves Exit and Template.
        m.TBU.remove(TB);
        assertEquals("[Exit, Template]",labels());
    }
}
