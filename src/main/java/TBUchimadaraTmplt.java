/*
 * Adds a template picker to a TextBox: its Template command opens a List of saved names, and
 * choosing one inserts the paired value at the caret. Templates live in one Vector as alternating
 * name and value strings, so list row k maps to elements 2k and 2k+1, and insert, edit and delete
 * each change the Vector and the List rows together to keep that pairing. Add and Edit go through
 * a Form and Clear through a Yes/No Alert; each returns to the List saved in backpoint, after
 * which updateCommand rebuilds the List's commands. The Vector is loaded from, and written back
 * to, a RecordStore with one record per element.
 */
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class TBUchimadaraTmplt implements CommandListener
{
    /**
     * Static, so it is shared by every instance; it is opened by OpenRms and replaced on each
     * SaveRms.
     */
    static RecordStore RS;
    String RMS_Name="TBUchimadaraTmpltOp1";
    List L;
    TextBox TB;
    /**
     * Name and Value fields of the Add/Edit form, recreated each time a form is built.
     */
    TextField[] TF=new TextField[2];
    Vector UchimadaraTemplate=new Vector();
    /**
     * Row of the pair being edited, set when Edit is chosen and used when its form is confirmed.
     */
    int ListNum=0;
    String sLabel="Template";
    String[] ListCmdLabel={"Select","Cancel","Add","Edit","Delete from List","Clear List"};
    /**
     * Whole TextBox text captured when the list opens; Add prefills both form fields with it.
     */
    String temp="";
    Command UchimadaraMenu;
    Command[] ListCmd;
    Display D1;
    /**
     * o is the listener that unhandled commands are passed to; backpoint is the displayable to
     * return to after a Form or Alert.
     */
    Object o,backpoint;
    boolean doOveride;

    public TBUchimadaraTmplt(TextBox textBox,Display owner,Object listener,boolean overide)
    {
        init(textBox,owner,listener,overide);
        // Templates are read only when the store could be opened or created.
        if(OpenRms()){LoadRms();}
    }

    public void init(TextBox textBox,Display owner,Object listener,boolean overide)
    {
        TB=textBox;D1=owner;o=listener;doOveride=overide;
        
        UchimadaraMenu=new Command(sLabel,Command.ITEM,0);
        ListCmd=new Command[ListCmdLabel.length];
        
        textBox.addCommand(UchimadaraMenu);
        // Takes over the box's listener, so commands this class does not handle reach the caller
        // only through o.
        textBox.setCommandListener(this);
    }

    /**
     * Rebinds to another box without adding the Template command, so that box shows it only if
     * init already added it.
     */
    public void set(TextBox textBox,Display owner,Object listener,boolean overide)
    {
        TB=textBox;
        D1=owner;
        o=listener;
        doOveride=overide;
        
        textBox.setCommandListener(this);
    }

    public void remove(TextBox textBox)
    {
        // Only the command is removed; the box keeps this object as its listener.
        textBox.removeCommand(UchimadaraMenu);
    }
    
    public void updateCommand()
    {
        for(int i=0;i<ListCmdLabel.length;i++){if(ListCmd[i]!=null){L.removeCommand(ListCmd[i]);}}
        // Edit/Delete/Clear are only offered when the template list is not empty
        for(int i=0,n;i<ListCmdLabel.length;i++){
          // Select gets type OK and Cancel type OK-1, which is CANCEL; the rest are ITEM, with
          // priority equal to the index.
          n=(i<2)?Command.OK-i:Command.ITEM;
          if(UchimadaraTemplate.size()>=1||i<=2){
            ListCmd[i]=new Command(ListCmdLabel[i],n,i);
              if(i==0){L.setSelectCommand(ListCmd[i]);}
              else{L.addCommand(ListCmd[i]);}
          }
        }
    }
    
    public void commandAction(Command c,Displayable d)
    {
        int n=-1;
        String s=c.getLabel();
        //=====================================UCHIMADARA ALERT=============================
        TextBox Tb=null;
        if(d instanceof Alert)
        {
            if(s.equals("Yes"))
            {
                UchimadaraTemplate.removeAllElements();
                ((List)backpoint).deleteAll();
                ((List)backpoint).removeCommand(ListCmd[3]);
                ((List)backpoint).removeCommand(ListCmd[4]);
            }
            D1.setCurrent((List)backpoint);
        }
        else if(d instanceof Form)
        {
            // Both fields must be non-empty, otherwise the form closes without changing anything.
            if(s.equals("Ok") && !TF[0].getString().equals("") && !TF[1].getString().equals(""))
            {
                if(((Form)d).getTitle().charAt(0)=='I'){
                    // The value goes in first so that after the second insert the name sits at 0
                    // and the value at 1, matching the new list row 0.
                    UchimadaraTemplate.insertElementAt(TF[1].getString(),0);
                    UchimadaraTemplate.insertElementAt(TF[0].getString(),0);
                    ((List)backpoint).insert(0,TF[0].getString(),null);
                }else{
                    UchimadaraTemplate.setElementAt(TF[0].getString(),ListNum*2);
                    UchimadaraTemplate.setElementAt(TF[1].getString(),ListNum*2+1);
                    ((List)backpoint).set(ListNum,TF[0].getString(),null);
                }
            }
            D1.setCurrent(((List)(backpoint)));
            d=null;
        }
        else if(d instanceof List)
        {
            List Lst=(List)d;n=-1;
            String[] sFrm={"Insert","Edit"};
            Form f=null;
            for(int i=0;i<ListCmdLabel.length;i++)
            {
                if(s.equals(ListCmdLabel[i])){n=i;
                    // Add and Edit share one form; sFrm[n-2] picks Insert or Edit for its title,
                    // which the Form branch later tests.
                    if(n==2||n==3){
                        f=new Form(sFrm[n-2]+" Template");
                        TF[0]=new TextField("Name:","",300,TextField.ANY);
                        TF[1]=new TextField("Value:","",300,TextField.ANY);
                        f.append(TF[0]);
                        f.append(TF[1]);
                        f.addCommand((new Command("Ok",Command.OK,1)));
                        f.addCommand((new Command("Cancel",Command.CANCEL,1)));
                        f.setCommandListener(this);
                        backpoint=D1.getCurrent();
                        D1.setCurrent(f);
                    }                    
                    break;
                }
            }
            switch(n){
                case 0:
                    if(Lst.size()>0){
                        // Row r maps to value element 2r+1; for example row 2 inserts element 5.
                        TB.insert((String)UchimadaraTemplate.elementAt(Lst.getSelectedIndex()*2+1),TB.getCaretPosition());
                    }
                    D1.setCurrent(TB);
                    break;
                case 1:D1.setCurrent(TB);
                    break;
                case 2:
                    TF[0].setString(temp);
                    TF[1].setString(temp);
                    break;
                case 3:
                    TF[0].setString((String)UchimadaraTemplate.elementAt(Lst.getSelectedIndex()*2));
                    TF[1].setString((String)UchimadaraTemplate.elementAt(Lst.getSelectedIndex()*2+1));
                    ListNum=Lst.getSelectedIndex();
                    break;
                case 4:
                    // Both removals use the same index because the value shifts down once the name
                    // is gone; for row 1, element 2 is removed and then the former element 3.
                    UchimadaraTemplate.removeElementAt(Lst.getSelectedIndex()*2);
                    UchimadaraTemplate.removeElementAt(Lst.getSelectedIndex()*2);
                    Lst.delete(Lst.getSelectedIndex());
                    if(Lst.size()<1){Lst.removeCommand(ListCmd[2]);}
                    break;
                case 5:
                    Alert a=new Alert("Are you sure want to clear the Template?");
                    a.addCommand((new Command("Yes",Command.OK,1)));
                    a.addCommand((new Command("No",Command.CANCEL,1)));
                    a.setCommandListener(this);
                    backpoint=D1.getCurrent();
                    D1.setCurrent(a);
                    break;
            }
        }
        else
        {
            if(s.equals(sLabel))
            {
                // Only the Template command is handled here; any other label keeps n at -1 and is
                // forwarded.
                n=0;Tb=(TextBox)d;
            }
            switch(n){
                case 0:
                    temp=Tb.getString();
                    L=new List("Template",List.IMPLICIT);
                    // Half the Vector size gives the pair count, and only names, at even indices,
                    // become rows.
                    for(int i=0;i<UchimadaraTemplate.size()/2;i++)
                    {
                        L.append(((String)UchimadaraTemplate.elementAt(i*2)),null);
                    }
                    L.setCommandListener(this);
                    D1.setCurrent(L);
                    break;
            }
            // && binds tighter than ||, so commands are rebuilt for the Template command on a
            // TextBox or for any other displayable.
            if(d instanceof TextBox && s.equals("Template") || !(d instanceof TextBox))
            {updateCommand();}
            if(n!=-1){return;}
            // Forwarding happens only when doOveride is set and a listener was given.
            if(doOveride){System.out.println("Overide==");if(o!=null){((CommandListener)o).commandAction(c,d);}}
        }
        // Reached after the Alert, Form and List branches, so the list's commands follow the
        // current number of templates.
        if(d instanceof TextBox && s.equals("Template") || !(d instanceof TextBox))
        {updateCommand();}
    }
    
    public void LoadRms()
    {
        int n;int i=0;
        try
        {
            n=RS.getNumRecords();
            UchimadaraTemplate.removeAllElements();
            // Record ids are read as 1 to n, so element i-1 comes from record i, the same mapping
            // SaveRms writes.
            for(i=1;i<=n;i++)
            {UchimadaraTemplate.addElement( new String(RS.getRecord(i)) );}
        }catch(Exception e){System.out.println("error"+e+" "+i);
            // A failure part way can leave a name without its value; dropping the odd last element
            // keeps the pairs aligned.
            if(UchimadaraTemplate.size()%2==1){
                UchimadaraTemplate.removeElementAt(UchimadaraTemplate.size()-1);
            }
        }
    }
    
    public void SaveRms()
    {
        try
        {
            // The store is closed, deleted and recreated before writing, so records from the
            // previous save do not survive.
            RS.closeRecordStore();
            RecordStore.deleteRecordStore(RMS_Name);
            OpenRms();
            byte[] b={0};int n=UchimadaraTemplate.size();int i=1;
            for(i=1;i<=RS.getNumRecords();i++)
            {
                if(i<=n){b=((String)(UchimadaraTemplate.elementAt(i-1))).getBytes();try{RS.setRecord(i,b,0,b.length);}catch(Exception e){break;}}
            }
            // Elements not written over existing records are appended, continuing from the first
            // index left unfilled.
            for(int j=i;j<=n;j++)
            {b=((String)(UchimadaraTemplate.elementAt(j-1))).getBytes();RS.addRecord(b,0,b.length);}
            i=RS.getNumRecords();
            // Records beyond the Vector size are deleted from the end, one per surplus record.
            for(int j=n;j<i;j++)
            {try{RS.deleteRecord(RS.getNumRecords());}catch(Exception e){System.out.println("Failed Delete Record...");}}
        }catch(Exception e){System.out.println("error:"+e);}
    }
    
    public boolean OpenRms(){
        try
        { RS=RecordStore.openRecordStore(RMS_Name,true); return true;}
        catch(RecordStoreException ex){return false;}
    }
}
