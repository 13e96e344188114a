/*
 * Builds the CLI terminal view for a shelf product and decides which ports the terminal connects
 * through. getView runs startVTTerminal, which holds this instance's monitor the whole time. When
 * the first member shelf's TIDC property is enable, it first checks for a craft connection.
 * Otherwise it looks up DCN ports through the GNE or, for a remote NE, through the product two
 * levels up. Each lookup starts retrieval operations, blocks in wait() until notified, and then
 * reads the craft IP, NE list and reverse NAT lists held in fields that the setters replace. The
 * ports it finds decide which login factory call builds the terminal, and closeApp clears the
 * lists and disposes the terminal so the next getView rebuilds it.
 */
package com.sellara.optical.viking.CLI;

import com.sellara.optical.viking.CLI.login.CLILoginFactory;
import com.sellara.optical.viking.CLI.terminal.gui.CLICommAdapterTerminal;
import com.sellara.optical.viking.CLI.terminal.gui.CLICommAdapterTerminalPanel;
import com.sellara.optical.viking.CLI.terminal.gui.CLICommLogTerminal;
import com.jalnovel.common.widgets.dialog.OptionDialog;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.optical.viking.ShelfModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingGateway;
import com.jalnovel.optical.viking.VikingResourceAdapter;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.login.PropertyList;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;
import com.jalnovel.tnui.product.GatewayI;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.Vector;

import javax.swing.JComponent;

public class CLILauncher
   implements Application, ClosableApp
{
   private JComponent panel;
   private CLICommAdapterTerminal oTerminal;
   private PropertyList oProfile;
   private Product product;
   /**
    * Set true when a terminal is built and false by closeApp.
    */
   boolean appStarted = true;
   private CLICommAdapterTerminalPanel comm;
   private final String title = "CLI";
   private Session session;
   CLICommLogController commlogSupport;
   CLICommLogTerminal eCommLogTerminal;
   CLILoginFactory eCLILoginFactory;
   private ArrayList<CLINeListData> socList;
   /**
    * Holds CLIReversePortNATData entries; both port lookups cast each element to that type.
    */
   private Vector<?> dataLines;
   private String gne_aid = "";
   private String ipAddress = "";
   private String telnetdcnport = "";
   private String sshdcnport = "";
   /**
    * Entries may be null; checkCraftConnection skips them.
    */
   private Vector<CLICraftIpData> craftIpList;
   /**
    * Set only by checkCraftConnection: this flag when the connected address is a craft IP of the
    * primary shelf, memberCraftConnectedbol when it belongs to another member shelf.
    */
   private boolean primaryCraftConnectedbol = false;
   private boolean memberCraftConnectedbol = false;
   private WarningDialog infoDlg=null;
   /**
    * connectto holds the gateway id and loginNe the LoginNE login property; when they differ,
    * ignoring case, the product is reached through a remote NE.
    */
   private String connectto = "";
   private String loginNe = "";

   /**
    * Only stores references; no terminal or lookup happens until getView.
    */
   public CLILauncher( Session session, PropertyList oProfile, Product product )
   {
      this.oProfile = oProfile;
      this.product = product;
      this.session = session;
   }


   /**
    * Determines the CLI ports to use (craft, GNE or RNE) and creates the
    * CLI terminal panel if it does not exist yet.
    */
   private void startVTTerminal()
   {
      // Fresh collections and cleared flags and ports on every call keep an earlier lookup's
      // results out of this one; gne_aid and ipAddress are not reset here.
      setCraftIpList(new Vector<CLICraftIpData>());
      setSocList(new ArrayList<CLINeListData>());
      setDataLines(new Vector<CLIReversePortNATData>());
      primaryCraftConnectedbol = false;
      memberCraftConnectedbol = false;
      telnetdcnport = "";
      sshdcnport = "";
      // The lookup methods call wait(), which needs this monitor; called outside this block they
      // would throw IllegalMonitorStateException.
      synchronized ( this )
      {
         ShelfModel shelfModel = (ShelfModel) product.getShelfModel();
         GatewayI gateway = this.product.getGatewayI();
         if( gateway != null && gateway instanceof VikingGateway )
            {
              
               // If the gateway is not a VikingGateway, connectto and loginNe keep their previous
               // values, both empty on the first call.
               connectto =  ((VikingGateway) gateway).getId();
             
               loginNe =  this.product.getLoginData().getStringProperty("LoginNE");
              
            }

         // Only the first member shelf of the sorted set is consulted for TIDC, compared
         // case-insensitively.
         String iscraftconnection = (String) ((VikingShelfModel)product.getShelfModel()).getMemberShelfModel().getData().first().getAllProperties().get("TIDC");
         if( iscraftconnection
            .equalsIgnoreCase("enable") )
         {
            checkCraftConnection();
         }
         // Port lookup runs only when neither craft flag is set. Example: connectto NE-B and
         // loginNe NE-A differ, so the RNE path runs; if both are NE-A, the GNE path runs when GNE
         // access data has entries, else the EMOTR resource ports are used.
         if( !primaryCraftConnectedbol
            && !memberCraftConnectedbol )
         {
            // The RNE lookup needs a product two levels up whose shelf model has a member shelf
            // model; without one no ports are set.
            if(  !connectto.equalsIgnoreCase(loginNe))
            {
               if( Product.getParentProduct(Product.getParentProduct(this.product))!=null )
               {
                  if( ((VikingShelfModel)((Viking)Product.getParentProduct(Product.getParentProduct(this.product))).getShelfModel()).getMemberShelfModel()!=null )
                  {
                     // Connected through an RNE
                     getRneDcnPort();
                  }
               }
            }
            else if( connectto.equalsIgnoreCase(loginNe)
               && shelfModel.getTL1GatewayModel().getGneAccessData() != null
               && shelfModel.getTL1GatewayModel().getGneAccessData().size() != 0 )
            {
               getGneDcnPort();
            }
            else if( connectto.equalsIgnoreCase(loginNe)
               && shelfModel.getTL1GatewayModel().getGneAccessData() != null
               && shelfModel.getTL1GatewayModel().getGneAccessData().size() == 0 )
            {
               // With an empty GNE access list the fixed EMOTR ports from resources are used; if
               // that data is null, no branch sets ports.
               telnetdcnport = VikingResourceAdapter.resources.getStringSafely("EMOTR_PORT");
               sshdcnport = VikingResourceAdapter.resources.getStringSafely("EMOTR_SSH_PORT");
            }
         }
         // The terminal is built only once; later getView calls still redo the port lookup above
         // but keep the existing panel until closeApp clears it.
         if( panel == null )
         {
            eCLILoginFactory = new CLILoginFactory();
            String iscraftconn = (String) ((VikingShelfModel)product.getShelfModel()).getMemberShelfModel().getData().first().getAllProperties().get("TIDC");
            // The negated part is true only when both ports are non-empty. Example: TIDC disabled
            // with telnet found but SSH empty fails this test and uses the plain terminal below;
            // with TIDC enabled and the same ports, the NatPorterrormsg branch runs.
            if( iscraftconn
               .equalsIgnoreCase("enable")
               || !(telnetdcnport.isEmpty() || sshdcnport.isEmpty()) )
            {
               
               if( primaryCraftConnectedbol )
               {
                  // On the primary craft port the terminal goes through the craft ports when there
                  // is more than one member shelf; with one shelf it is the shelf's own CLI.
                  if( ((VikingShelfModel)product.getShelfModel()).getMemberShelfModel().getData().size() > 1 )
                  {
                     oTerminal = eCLILoginFactory.getTIDEmotrVtTerminal(
                        oProfile,
                        product,
                        this,
                        VikingResourceAdapter.resources.getStringSafely("crafttelnetport"),
                        VikingResourceAdapter.resources.getStringSafely("craftsshport") );
                  }
                  else
                  {
                     oTerminal = eCLILoginFactory.getEmotrVtTerminal(
                        oProfile,
                        product,
                        this );
                  }
               }
               else if( memberCraftConnectedbol )
               {
                  // A craft link on a non-primary member shelf gets only a message, so no new
                  // terminal is created.
                  displayMessage(VikingResourceAdapter.resources.getStringSafely("craftmembershelferrormsg"));

               }
               else if( !telnetdcnport.isEmpty() && !sshdcnport.isEmpty() )
               {
                  oTerminal = eCLILoginFactory.getTIDEmotrVtTerminal(
                     oProfile,
                     product,
                     this,
                     telnetdcnport,   // Telnet Port 
                     sshdcnport );
               }
               else
               {
                  displayMessage(VikingResourceAdapter.resources.getStringSafely("NatPorterrormsg"));
               }
            }
            else
            {
               // Reached when TIDC is not enabled and at least one DCN port is empty.
               oTerminal = eCLILoginFactory.getEmotrVtTerminal(
                  oProfile,
                  product,
                  this );
            }
            // Without a terminal, panel stays null and getView returns null.
            if( oTerminal != null )
            {
               CLICommAdapterTerminalPanel eCLICommAdapterTerminalPanel = oTerminal.getBaseTerminalPanel();
               panel = eCLICommAdapterTerminalPanel.getDisplayPanel();
               commlogSupport = new CLICommLogController();
               // The comm log terminal is tied to the terminal's gateway and kept hidden; closeApp
               // cleans up its controller.
               eCommLogTerminal = commlogSupport.getCommLogTerminal(oTerminal.gateway);
               eCommLogTerminal.setVisible(false);
            }
            appStarted = true;
            help();
         }
      }
   }
   /**
    * Shows an info dialog titled by the emotrtitlemsg resource on this application's frame, and
    * drops the dialog reference once setVisible returns.
    */
   protected void displayMessage( String message )
   {
      infoDlg = new WarningDialog( Context.getFrame( this ),
         VikingResourceAdapter.resources.getStringSafely( "emotrtitlemsg" ),
         message,
         Options.OK,
         null,
         OptionDialog.INFO );
      infoDlg.setVisible( true );
      infoDlg = null;
   }

   /*
    * Check Craft Operation
    */
   private void checkCraftConnection()
   {
      boolean result = false;
      int primary_shelf = 0;
      SortedSet<MemberShelf> memberShelfset = ( (VikingShelfModel)product.getShelfModel() ).getMemberShelfModel()
         .getData();
      Iterator<MemberShelf> itr = memberShelfset.iterator();
      String primary_aid = "";
      // Scans every shelf; if several are primary the last in sorted order wins, and if none is,
      // primary_shelf stays 0.
      while( itr.hasNext() )
      {
         MemberShelf memberShelf = itr.next();
         if( memberShelf.isPrimaryShelf() )
         {
            primary_shelf = memberShelf.getShelfNumber();
         
         }
      }
      // The operation is built with this launcher and the session; the thread then waits on this
      // instance until notified, and only after that is craftIpList read.
      CLIGetCraftIpOperation checkCraftOp = new CLIGetCraftIpOperation(
         this, session );
      try
      {
         this.wait();
      } catch (InterruptedException e)
      {
         e.printStackTrace();
      }
      // Address of the current comm adapter, compared case-insensitively with each craft entry's
      // IP.
      String connectedipaddress = ( (VikingGateway)product.getGatewayI() ).getCommAdapter().getAddress();
      // A craft entry whose address matches the connection sets the primary flag when its shelf id
      // equals the primary shelf, else the member flag. Both flags are only ever set to true here;
      // startVTTerminal clears them before each lookup.
      for( int i=0; i < craftIpList.size(); i++ )
      {
         if( craftIpList.get(i) != null )
         {
            CLICraftIpData data = craftIpList.get(i);
            if( connectedipaddress
               .equalsIgnoreCase(data.getIpAddress()) )
            {
               if( data.getShelfId() == primary_shelf )
               {
                  primaryCraftConnectedbol = true;
               }
               else
               {
                  memberCraftConnectedbol = true;
               }
            }
         }
      }
   }
   /*
    * Get Gne Dcn Port
    */
   private void getGneDcnPort()
   {
      // gne_aid comes from the last GNE shelf and ipAddress from the IP property of the last
      // primary shelf in sorted order; neither is cleared between calls, so earlier values remain
      // when no shelf matches.
      SortedSet<MemberShelf> memberShelfset = ( (VikingShelfModel)product.getShelfModel() ).getMemberShelfModel()
         .getData();
      Iterator<MemberShelf> itr = memberShelfset.iterator();
      while( itr.hasNext() )
      {
         MemberShelf memberShelf = itr.next();
         if( memberShelf.isGNE() )
         {
            gne_aid = memberShelf.getAID();
         }
         if( memberShelf.isPrimaryShelf() )
         {
            ipAddress = (String)memberShelf.getAllProperties().get("IP");
         }
      }
      // Without a GNE AID or primary IP the ports stay empty, and the craft fallback below is not
      // reached.
      if ( gne_aid.isEmpty() || ipAddress.isEmpty())
      {
         return;
      }
         
      // Both operations get the GNE AID and the session; a single wait() follows both, after which
      // dataLines is read.
      CLIRtrvNeListOperation eCLIRtrvNeListOperation = new CLIRtrvNeListOperation(
         this, oProfile, gne_aid, session);
       /*
          * Get the reverse Nat port for Gne
       */
     CLIGetReversePortNATOperation eCLIGetReversePortNATOperation = new CLIGetReversePortNATOperation(
         this, oProfile, gne_aid, session);
      try
      {
         this.wait();
      } catch (InterruptedException e)
      {
         e.printStackTrace();
      }
      
      // A line whose remote IP matches the primary shelf's IP is classified by the service of its
      // remote port: NNCLI(Telnet) sets the telnet port, NNCLI(SSH) the SSH port, and a later
      // match overwrites an earlier one. Example: matching lines with DCN ports 2301 (Telnet) and
      // 2302 (SSH) give telnet 2301 and SSH 2302.
      for( int i=0; i < dataLines.size(); i++ )
      {
         CLIReversePortNATData data = (CLIReversePortNATData) dataLines.get(i);
                
         if( data.getRemoteNEIP().equalsIgnoreCase(
            ipAddress) )
         {
            if( data.getRemoteNEService(
               data.getRemoteNEPort()).toString()
               .equalsIgnoreCase(
                  "NNCLI(Telnet)") )
            {
               telnetdcnport = data.getDcnPort();
            }
            if( data.getRemoteNEService(
               data.getRemoteNEPort()).toString()
               .equalsIgnoreCase(
                  "NNCLI(SSH)") )
            {
               sshdcnport = data.getDcnPort();
            }
         }
      }
      // If both ports are empty use the craft ports
      if( telnetdcnport.isEmpty() && sshdcnport.isEmpty() )
      {
         // Applies only when both are empty; if just one was found, the other stays empty and
         // startVTTerminal treats the ports as incomplete.
         telnetdcnport = VikingResourceAdapter.resources.getStringSafely("crafttelnetport"); 
         sshdcnport = VikingResourceAdapter.resources.getStringSafely("craftsshport");
      }
      
         

   }
   /*
    * Get RNE Port
    * 1.Get the GNE AID from the parent's member shelves
    * 2.Retrieve the NE list and reverse NAT ports through the parent
    * 3.Use the RNE private IP to find its CLI DCN ports
    */

   private void getRneDcnPort()
   {
      // Repeats the caller's check, so nothing happens when there is no product two levels up.
      if( Product.getParentProduct(Product.getParentProduct(this.product))!=null)
      {
         SortedSet<MemberShelf> memberShelfset = ( (VikingShelfModel)( (Viking)Product.getParentProduct(Product.getParentProduct(this.product))).getShelfModel() ).getMemberShelfModel()
            .getData();
         Iterator<MemberShelf> itr = memberShelfset.iterator();
         while( itr.hasNext() )
         {
            MemberShelf memberShelf = itr.next();
            // Only shelves that are both member shelves and GNEs count; the last one sets gne_aid,
            // and with none gne_aid keeps its earlier value.
            if( memberShelf.isMemberShelf() && memberShelf.isGNE() )
            {
               gne_aid = memberShelf.getAID();
             
            }
         }
         // Unlike the GNE path, these operations get the Viking product two levels up instead of
         // the session.
         CLIRtrvNeListOperation eCLIRtrvNeListOperation = new CLIRtrvNeListOperation(
            this, oProfile, gne_aid, (Viking)Product.getParentProduct(Product.getParentProduct(this.product)));
      
         /*
           * Get the reverse Nat port for Gne
           */
         CLIGetReversePortNATOperation eCLIGetReversePortNATOperation = new CLIGetReversePortNATOperation(
            this, oProfile, gne_aid ,  (Viking)Product.getParentProduct(Product.getParentProduct(this.product)));
            
         try
         {
            this.wait();
         } catch (InterruptedException e)
         {
            e.printStackTrace();
         }
         // The first NE list entry whose RNE name equals this product's id gives the private IP;
         // with no match ipAddress stays empty.
         ipAddress = "";
         for( int k=0; k < socList.size(); k++ )
         {
            CLINeListData eCLINeListData = socList.get(k);           
            if( eCLINeListData.getRneName()
               .equalsIgnoreCase(this.product.getId()) )
            {
               ipAddress = eCLINeListData.getPrivateIp();
              
               break;
            }
         }
         // Same classification as getGneDcnPort, skipping null entries; there is no craft port
         // fallback here, so unmatched ports stay empty.
         for( int i=0; i < dataLines.size(); i++ )
         {
            CLIReversePortNATData data = (CLIReversePortNATData) dataLines.get(i);
            if( data != null )
            {
               if( data.getRemoteNEIP().equalsIgnoreCase(
                  ipAddress) )
               {
                  if( data.getRemoteNEService(
                     data.getRemoteNEPort()).toString()
                     .equalsIgnoreCase(
                        "NNCLI(Telnet)") )
                  {
                     telnetdcnport = data.getDcnPort();
                  }
                  if( data.getRemoteNEService(
                     data.getRemoteNEPort()).toString()
                     .equalsIgnoreCase(
                        "NNCLI(SSH)") )
                  {
                     sshdcnport = data.getDcnPort();
                     
                  }
               }
            }
         }
      }
   }

   /**
    * Attaches the CLI terminal help ID to the panel; called right after the panel is built.
    */
   protected void help()
   {
      HelpSystem.setHelpIDForAll( panel, "sm.6500.r920.cli.terminal" );
   }

   public CLICommAdapterTerminal getCLICommAdapterTerminal()
   {
      return oTerminal;
   }

   /**
    * Replaces only the terminal reference; the panel and comm log built from the previous terminal
    * are kept.
    */
   public void setCLICommAdapterTerminal( CLICommAdapterTerminal eCLICommAdapterTerminal )
   {
      oTerminal = eCLICommAdapterTerminal;
   }

   @Override
   public JComponent getView()
   {
      // Every call repeats the port lookup and may block in wait(); an existing panel is reused.
      startVTTerminal();
      return panel;
   }

   public Product getProduct()
   {
      return product;
   }

   @Override
   public void start()
   {
   }

   @Override
   public void stop()
   {
   }

   /**
    * Disconnecting performs the same full teardown as closeApp.
    */
   @Override
   public void disconnect()
   {
      closeApp();
   }

   public String getTitle()
   {
      return title;
   }

   @Override
   public void closeApp()
   {
      // Null checks allow closeApp before getView has ever run, when the lists were never created.
      if( socList != null )
         socList.clear();
      if( dataLines != null )
         dataLines.clear();
      if( craftIpList != null )
         craftIpList.clear();
      if( commlogSupport != null )
         commlogSupport.cleanUp();
      // The terminal is disposed before its reference is dropped; clearing panel lets the next
      // getView build a new terminal.
      if( oTerminal != null )
         oTerminal.dispose();
      appStarted = false;
      comm = null;
      eCommLogTerminal = null;
      commlogSupport = null;
      eCLILoginFactory = null;
      oTerminal = null;
      panel = null;
      appStarted = false;

   }

   public ArrayList<CLINeListData> getSocList()
   {
      return socList;
   }

   /**
    * startVTTerminal replaces this list, and the other two lists, with empty ones before each
    * lookup, so a list set earlier is discarded.
    */
   public void setSocList( ArrayList<CLINeListData> socList )
   {
      this.socList = socList;
   }

   public Vector<?> getDataLines()
   {
      return dataLines;
   }

   public void setDataLines( Vector<?> dataLines )
   {
      this.dataLines = dataLines;
   }

   public Vector<CLICraftIpData> getCraftIpList()
   {
      return craftIpList;
   }

   public void setCraftIpList( Vector<CLICraftIpData> craftIpList )
   {
      this.craftIpList = craftIpList;
   }
}
