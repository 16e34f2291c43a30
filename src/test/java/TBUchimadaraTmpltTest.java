/*
 * Tests the template list opened by the text box's Template command. Each test starts the example
 * in the headless phone and opens the list first. The tests cover which commands the list shows,
 * adding, editing, deleting and clearing entries, inserting a value into the text box, and whether
 * entries survive an exit. The stored templates are checked as a flat sequence of name, value
 * pairs.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Before;
import org.junit.Test;

public class TBUchimadaraTmpltTest extends Phone
{
    /**
     * These are the empty list's labels; Edit, Delete from List and Clear List appear only once
     * there is an entry.
     */
    static final String EMPTY="[Add, Cancel]";
    UchimadaraExample m;
    List L;

    @Before
    public void openTemplates() throws Exception
    {
        m=start();press("Template");
        L=(List)current();
        assertEquals("Template",L.getTitle());
    }

    /**
     * The helper fills the name into field 0 and the value into field 1 but does not confirm, so
     * the caller can press Ok or check the title first.
     */
    Form form(String command,String name,String value) throws Exception
    {
        press(command);Form f=(Form)current();
        ((TextField)f.get(0)).setString(name);((TextField)f.get(1)).setString(value);
        return f;
    }

    void add(String name,String value) throws Exception {form("Add",name,value);press("Ok");}

    @Test
    public void listCommandsFollowItsContent() throws Exception
    {
        assertEquals(EMPTY,labels());
        add("a","1");
        assertEquals("[Add, Cancel, Clear List, Delete from List, Edit]",labels());
    }

    @Test
    public void addPrefillsAndPutsTheNewTemplateOnTop() throws Exception
    {
        press("Add");Form f=(Form)current();
        assertEquals("Insert Template",f.getTitle());
        assertEquals("hello world",((TextField)f.get(0)).getString());
        assertEquals("hello world",((TextField)f.get(1)).getString());
        press("Cancel");
        assertSame(L,current());
        // Entries with an empty name or an empty value are dropped, so only b and a are kept,
        // newest first, and stored as [b, 2, a, 1].
        add("a","1");add("b","2");add("","3");add("c","");
        assertSame(L,current());
        assertEquals("[b, a]",items(L));
        assertEquals("[b, 2, a, 1]",m.TBT.UchimadaraTemplate.toString());
    }

    @Test
    public void editReplacesNameAndValue() throws Exception
    {
        add("a","1");add("b","2");
        // Index 1 is "a", because new entries go on top.
        L.setSelectedIndex(1,true);
        assertEquals("Edit Template",form("Edit","c","3").getTitle());
        press("Ok");
        assertEquals("[b, c]",items(L));
        assertEquals("[b, 2, c, 3]",m.TBT.UchimadaraTemplate.toString());
    }

    @Test
    public void selectInsertsTheValueCancelReturns() throws Exception
    {
        add("a","1");press("Cancel");
        assertSame(m.TB,current());
        assertEquals("hello world",m.TB.getString());
        // Selecting entry 0, "a", puts its value "1" into the text, giving "hello world1".
        press("Template");select((List)current(),0);
        assertSame(m.TB,current());
        assertEquals("hello world1",m.TB.getString());
    }

    @Test
    public void deleteRemovesNameAndValue() throws Exception
    {
        // "x" is both a's value and the second entry's name, so a's pair is deleted by position
        // rather than by matching text, which leaves [x, y].
        add("a","x");add("x","y");
        L.setSelectedIndex(1,true);press("Delete from List");
        assertEquals("[x]",items(L));
        assertEquals("[x, y]",m.TBT.UchimadaraTemplate.toString());
    }

    @Test
    public void clearListAsksFirst() throws Exception
    {
        // Clear List shows a confirmation alert first. No keeps the entry, while Yes empties both
        // the list and the store and returns to the EMPTY commands.
        add("a","1");press("Clear List");
        assertEquals("Are you sure want to clear the Template?",((Alert)current()).getTitle());
        press("No");
        assertEquals("[a]",items(L));
        press("Clear List");press("Yes");
        assertSame(L,current());
        assertEquals(0,L.size()+m.TBT.UchimadaraTemplate.size());
        assertEquals(EMPTY,labels());
    }

    @Test
    public void exitSavesTheTemplatesInOrder() throws Exception
    {
        add("a","1");add("b","2");press("Cancel");press("Exit");
        // No display or listener is needed just to read back what Exit saved, and the newest-first
        // order is kept.
        TBUchimadaraTmplt loaded=new TBUchimadaraTmplt(new TextBox("","",10,TextField.ANY),null,null,false);
        assertEquals("[b, 2, a, 1]",loaded.UchimadaraTemplate.toString());
    }

    @Test
    public void removeTakesTheTemplateCommandOff() throws Exception
    {
        // remove takes only the Template command off, so the clipboard commands stay.
        press("Cancel");m.TBT.remove(m.TB);
        assertEquals("[Copy All, Exit, Mark, Paste Latest, Paste-Clipboard]",labels());
    }
}
