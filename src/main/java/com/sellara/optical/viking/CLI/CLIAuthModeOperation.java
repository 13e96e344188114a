package com.sellara.optical.viking.CLI;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * Reads how the NE authenticates CLI logins (RTRV-SECU-SYS, its CLIAUTHMODE, e.g. LOCAL or
 * RADIUS). Runs as soon as it is created; getAuthMode answers once it completed.
 */
public class CLIAuthModeOperation extends TL1Operation
{
   private final Product product;
   private volatile String authMode;

   public CLIAuthModeOperation( Product aProduct, Session aSession )
   {
      super( aSession );
      product = aProduct;
      setCommand( "RTRV-SECU-SYS" );
      execute();
   }

   protected void parseLine( TL1Line aLine )
   {
      String mode = aLine.getNamedItemValue( "CLIAUTHMODE" );
      if( mode != null )
         authMode = mode.trim();
   }

   /** The product whose NE was asked. */
   public Product getProduct()
   {
      return product;
   }

   /** The CLI authentication mode, or null while unknown. */
   public String getAuthMode()
   {
      return authMode;
   }
}
