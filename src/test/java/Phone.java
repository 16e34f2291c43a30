import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Drives the example MIDlet in MicroEmulator's headless phone as a user's soft keys do.
public class Phone
{
    static UchimadaraExample start() throws Exception
    {
        Headless.main(new String[]{"--usesystemclassloader","UchimadaraExample"});
        // Polls for up to 200 x 25 ms = 5 s until the example is running with its TextBox shown.
        // It returns whatever is current even if the wait runs out.
        for(int i=0;i<200&&!(MIDletBridge.getCurrentMIDlet() instanceof UchimadaraExample&&current() instanceof TextBox);i++){Thread.sleep(25);}
        return (UchimadaraExample)MIDletBridge.getCurrentMIDlet();
    }

    static DisplayAccess access(){return MIDletBridge.getMIDletAccess().getDisplayAccess();}

    static Displayable current(){return access().getCurrent();}

    static Vector commands(Displayable d) throws Exception
    {
        // Displayable has no public way to list its commands, so the method is reached by
        // reflection.
        Method m=Displayable.class.getDeclaredMethod("getCommands");m.setAccessible(true);
        return (Vector)m.invoke(d);
    }

    static String labels() throws Exception
    {
        Vector v=commands(current());String[] s=new String[v.size()];
        for(int i=0;i<s.length;i++){s[i]=((Command)v.elementAt(i)).getLabel();}
        // Labels are sorted so that assertions do not depend on the order in which commands were
        // added.
        Arrays.sort(s);
        return Arrays.asList(s).toString();
    }

    static String items(List L)
    {
        String[] s=new String[L.size()];
        for(int i=0;i<s.length;i++){s[i]=L.getString(i);}
        return Arrays.asList(s).toString();
    }

    // a soft key's command runs on the phone's event thread, as the screen changes do
    static void press(String label) throws Exception
    {
        final Displayable d=current();
        for(final Object c:commands(d)){
            if(((Command)c).getLabel().equals(label)){
                access().getDisplay().callSerially(new Runnable(){public void run(){access().commandAction((Command)c,d);}});
                // The first settle waits for the command to run. The second waits for any screen
                // change that the command queued.
                settle();settle();return;
            }
        }
        throw new AssertionError("no "+label+" in "+labels());
    }

    // the phone's select key on a list fires its select command; the key, then the screen it shows, are queued
    static void select(List L,int i) throws Exception
    {
        L.setSelectedIndex(i,true);access().keyPressed(-5);settle();settle();
    }

    // waits until the screen changes that the phone has queued are shown
    static void settle() throws Exception
    {
        final CountDownLatch done=new CountDownLatch(1);
        access().getDisplay().callSerially(new Runnable(){public void run(){done.countDown();}});
        // The wait gives up after 5 s without failing. A stuck event thread then shows up in a
        // later assertion.
        done.await(5,TimeUnit.SECONDS);
    }

    static void caret(TextBox tb,int position) throws Exception
    {
        // The caret is moved through a non-public method, since the test has no key input to move
        // it.
        Method m=TextBox.class.getDeclaredMethod("setCaretPosition",int.class);m.setAccessible(true);
        m.invoke(tb,new Integer(position));
    }
}
