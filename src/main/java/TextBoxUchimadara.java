/*
 * Adds clipboard editing to a TextBox through its own commands: Mark records the caret and text
 * length, then Cut or Copy takes the text between that mark and the current caret into a Vector of
 * clips. Paste-Clipboard shows the clips in a List whose Select inserts one at the caret, Paste
 * Latest inserts the newest, and Copy All stores the whole text. The command set toggles between
 * an unmarked state, showing Mark, and a marked state, showing UnMark, Cut and Copy. Labels not
 * handled here go to the supplied listener when doOveride is set.
 */
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;

public class TextBoxUchimadara implements CommandListener
{
    Command[] UchimadaraMenu;
    TextBox TB;
    Vector UchimadaraClipboard=new Vector();
    /**
     * Index 0 holds the caret at Mark time and index 1 the text length at that moment.
     */
    int[] UchimadaraMarker=new int[2];
    String[] sLabel={"Mark","UnMark","Cut","Copy","Paste-Clipboard","Paste Latest","Copy All"};
    String[] ListCmdLabel={"Select","Cancel","Delete from List","Clear List"};
    Command[] ListCmd=new Command[ListCmdLabel.length];
    Display D1;
    Object o;
    boolean doOveride;

    public TextBoxUchimadara(TextBox textBox,Display owner,Object listener,boolean overide){init(textBox,owner,listener,overide);}

    public void init(TextBox textBox,Display owner,Object listener,boolean overide)
    {
        TB=textBox;D1=owner;o=listener;doOveride=overide;
        UchimadaraMenu=new Command[sLabel.length];
        // Mark and UnMark get type CANCEL, the rest ITEM, with priority equal to the index.
        for(int i=0;i<sLabel.length;i++){UchimadaraMenu[i]=new Command(sLabel[i],(i<2)?Command.CANCEL:Command.ITEM,i);}
        
        TB.addCommand(UchimadaraMenu[0]);
        // UnMark, Cut and Copy, indices 1 to 3, stay off the box until Mark is chosen.
        for(int i=4;i<sLabel.length;i++)
        {TB.addCommand(UchimadaraMenu[i]);}
        TB.setCommandListener(this);
    }
    
    public void set(TextBox textBox,Display owner,Object listener,boolean overide)
    {
        TB=textBox;
        D1=owner;
        o=listener;
        doOveride=overide;
        
        // Running UnMark puts the new box in the unmarked state, with Mark shown and the
        // marked-state commands removed.
        commandAction(UchimadaraMenu[1],TB);
        TB.setCommandListener(this);
    }
    
    public void remove(TextBox textBox)
    {
        for(int i=0;i<sLabel.length;i++)
        {
            textBox.removeCommand(UchimadaraMenu[i]);
        }
    }
    
    public void commandAction(Command c,Displayable d)
    {
        int n=-1;
        String s=c.getLabel();
        //=====================================UCHIMADARA LIST=============================
        TextBox Tb=null;
        if(d instanceof List)
        {
            List Lst=(List)d;n=-1;
            for(int i=0;i<ListCmdLabel.length;i++)
            {
                if(s.equals(ListCmdLabel[i])){n=i;break;}
            }
            switch(n){
                case 0:
                    if(Lst.size()>0){
                        TB.insert(Lst.getString(Lst.getSelectedIndex()),TB.getCaretPosition());
                    }
                    D1.setCurrent(TB);
                    return;
                case 1:D1.setCurrent(TB);return;
                case 2:
                    // Vector and list share indices because the list was filled in Vector order.
                    UchimadaraClipboard.removeElementAt(Lst.getSelectedIndex());
                    Lst.delete(Lst.getSelectedIndex());
                    // Delete from List is dropped once no rows remain.
                    if(Lst.size()<1){Lst.removeCommand(ListCmd[2]);}
                    return;
                case 3:
                    UchimadaraClipboard.removeAllElements();
                    Lst.deleteAll();
                    Lst.removeCommand(ListCmd[2]);
                    return;
                default:
                    return;
            }
        }
        
        for(int i=0;i<sLabel.length;i++)
        {
            if(s.equals(sLabel[i]))
            {
                n=i; Tb=(TextBox)d;
                break;
            }
        }
        switch(n){
            case 0:
                UchimadaraMarker[0]=Tb.getCaretPosition();
                UchimadaraMarker[1]=Tb.getString().length();
                System.out.println(UchimadaraMarker[0]);
                d.removeCommand(c);
                for(int i=1;i<=3;i++){
                    d.addCommand(UchimadaraMenu[i]);
                }
                break;
            case 1:
                for(int i=1;i<=3;i++){d.removeCommand(UchimadaraMenu[i]);}
                d.addCommand(UchimadaraMenu[0]);
                break;
            case 2:case 3:
                String temp=Tb.getString();
                // An empty selection leaves the marked-state commands in place; otherwise a caret
                // before the mark is swapped, e.g. mark 7 and caret 3 give start 3 and end 7.
                int EndMark=Tb.getCaretPosition();if(EndMark==UchimadaraMarker[0]){break;}
                // swap so that the marker holds the start and EndMark the end of the selection
                if(EndMark<UchimadaraMarker[0]){EndMark=EndMark+UchimadaraMarker[0];UchimadaraMarker[0]=EndMark-UchimadaraMarker[0];EndMark=EndMark-UchimadaraMarker[0];}
                for(int i=1;i<=3;i++){d.removeCommand(UchimadaraMenu[i]);}
                d.addCommand(UchimadaraMenu[0]);
                // The text length must still equal the one recorded at Mark, so offsets from a
                // since-edited text are not used and nothing is copied.
                if(temp.length()==UchimadaraMarker[1]){
                System.out.println(UchimadaraMarker[0]+" "+EndMark);
                    UchimadaraClipboard.addElement(temp.substring(UchimadaraMarker[0],EndMark));
                // Cut also rebuilds the text without the selected range.
                if(n==2){TB.setString(temp.substring(0,UchimadaraMarker[0])+temp.substring(EndMark,temp.length()));}
                }
                break;
            case 4:
                List L=new List("Clipboard",List.IMPLICIT);
                for(int i=0;i<UchimadaraClipboard.size();i++)
                {L.append((String)UchimadaraClipboard.elementAt(i),null);}
                // With no clips the list is never shown and the box stays current.
                if(UchimadaraClipboard.size()>0){
                    for(int i=0,n2;i<ListCmdLabel.length;i++){
                      // Select gets type OK and Cancel OK-1, which is CANCEL.
                      n2=(i<2)?Command.OK-i:Command.ITEM;
                      ListCmd[i]=new Command(ListCmdLabel[i],n2,i);
                      if(i==0){L.setSelectCommand(ListCmd[i]);}
                      else{L.addCommand(ListCmd[i]);}
                    }
                    L.setCommandListener(this);
                    D1.setCurrent(L);
                }
                break;
            case 5:
                // Inserts the most recently added clip at the caret.
                if(UchimadaraClipboard.size()>0){Tb.insert((String)UchimadaraClipboard.lastElement(),Tb.getCaretPosition());}
                break;
            case 6:
                UchimadaraClipboard.addElement(Tb.getString());
                break;
        }
        if(n!=-1){return;}
        // Unhandled labels pass to o only when doOveride is set.
        if(doOveride){System.out.println("n==");((CommandListener)o).commandAction(c,d);}
    }
}
