/*
 * Runs a MIDlet that shows one text box and attaches a clipboard helper and a template helper to
 * it, with the MIDlet as the listener behind the clipboard helper. The screen is built once, on
 * the first start, and the templates are saved when the MIDlet is destroyed.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class UchimadaraExample extends MIDlet implements UchimadaraUIIFace,CommandListener
{
    TextBox TB;
    TextBoxUchimadara TBU;
    TBUchimadaraTmplt TBT;

    /**
     * TB is null only on the first start, so a resume after pauseApp keeps the same box, its text
     * and its clipboard.
     */
    public void startApp(){if(TB==null){startPoint();}}

    public void startPoint()
    {
        Display D1=Display.getDisplay(this);
        TB=new TextBox("Uchimadara","hello world",300,TextField.ANY);
        TB.addCommand(new Command("Exit",Command.EXIT,1));
        TBU=new TextBoxUchimadara(TB,D1,this,true);
        // TBT takes TBU as well as the box.
        TBT=new TBUchimadaraTmplt(TB,D1,TBU,true);
        D1.setCurrent(TB);
    }

    public void pauseApp(){}

    /**
     * Saved templates are read back when a later TBUchimadaraTmplt is built with false as its last
     * argument.
     */
    public void destroyApp(boolean unconditional){TBT.SaveRms();}

    public void commandAction(Command c,Displayable d)
    {
        if(c.getCommandType()==Command.EXIT){destroyApp(true);notifyDestroyed();}
    }
}
