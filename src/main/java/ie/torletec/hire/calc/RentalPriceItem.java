package ie.torletec.hire.calc;

import entity.service.ChargeLineService;
import entity.service.SysConfigService;
import entity.service.VatService;

import ie.galrirel.jpoint.web.DCSCache;
import ie.galrirel.jpoint.web.Helper;
import ie.galrirel.jpoint.web.Money;

import java.math.BigDecimal;
import java.util.Observable;
import java.util.Observer;

/**
 * Price Items define all the pricing data against the Hire items in each Hire Transaction. Each Rental Price Item consists 
 * of Hire Item Details, Cost Details which pertain to the Cost of goods and Sell Details which encapsulate the total pricing of the Hire Item 
 * on Rental, taking into account Number of Days Hired, Applicable Discounts, Discount Percent, and Total Line Sell amount.
 *
 */
public class RentalPriceItem extends PriceItem implements Observer
{
	/** the charge lines applicable to the category of this item. */
	protected ChargeLineService chargeLines = null;
	
    /** the number of charge periods (days at a daily rate) the item is charged for on this transaction. */
	protected BigDecimal timeCharged = new BigDecimal("1");
	
	protected int days = 0;
    
    /** Item length/width/height. */
    protected BigDecimal myLength = new BigDecimal("1");
    
    protected BigDecimal myWidth = new BigDecimal("1");
    
    protected BigDecimal myHeight = new BigDecimal("1");
    
    /** Already invoiced - used to apply min charges based on previous invoices. */
    protected BigDecimal invoicedAlready = new BigDecimal(0);
    
    /** Already charged - the number of days already charged, used as the starting day when totalling. */
    protected short chargedAlready = 0;
    
    protected BigDecimal unitTotalListPrice = Helper.ZERO;
    
    protected BigDecimal unitTotalCostPrice = Helper.ZERO;
    
    /** the periodCodChar for finding the amount to charge. */
    protected char periodCod;
    
    /** Whether this item is being returned. */
    protected boolean isReturn = false;

    /** Whether the minimum value is applied against this item. */
    protected boolean minApplied = false;
    
    /**
     * Creates a new instance of RentalPriceItem.
     */
    public RentalPriceItem()
	{
    }

    
    public RentalPriceItem(BigDecimal theCostPrice, BigDecimal theListPrice, 
    		BigDecimal theDiscPercent, short vatCode, BigDecimal theQuantity, 
    		BigDecimal theTimeCharged, ChargeLineService aChargeLines, DCSCache cache)
	{
    	myCache = cache;
    	costPrice = theCostPrice;
    	listPrice = theListPrice; 
    	setVatRate(vatCode);
    	setChargeLines(aChargeLines);
    	
    	// A zero discount makes the list price the sell price and clears any discounts; otherwise
    	// the percentage sets the sell price.
    	if(Helper.ZERO.compareTo(theDiscPercent)==0)
    		setSellPriceExVat_(theListPrice,true);
    	else
			setDiscountPercentage(theDiscPercent);
    	quantity = theQuantity;
    	timeCharged = theTimeCharged;

    	// Restores the list price passed in, since setChargeLines may have replaced it with the
    	// charge-line rate.
    	setListPrice_(theListPrice);
    	setTotals();
	}
    
    public RentalPriceItem(BigDecimal theCostPrice, BigDecimal theListPrice, 
			BigDecimal theSellExVat, BigDecimal theDiscPercent, short vatCode, 
			BigDecimal theQuantity, BigDecimal theTimeCharged,DCSCache cache)
	{
    	myCache = cache;
		costPrice = theCostPrice;
		listPrice = theListPrice;
		setVatRate(vatCode);
		discPercent = theDiscPercent;
		quantity = theQuantity;
		timeCharged = theTimeCharged;
		setSellPriceExVat(theSellExVat);
	}

    
    /**
     * Returning
     */
    public void setReturn(boolean aFlag)
    {
    	isReturn = aFlag;
    }
    
    /**
     * Set the chargeLines under which this is being hired out.
     */
    public void setChargeLines(ChargeLineService aChargeLines)
    {
    	if(aChargeLines == null)
    		throw new RuntimeException("Charge lines can not be NULL");
    	
    	// Re-setting the same instance returns early, so this item is not registered twice as an
    	// observer.
    	if(chargeLines != null && chargeLines == aChargeLines)
    		return;
    	
    	// Stops the previous charge lines from driving this item's prices.
    	if(chargeLines != null)
    		chargeLines.deleteObserver(this);
    	chargeLines = aChargeLines;
    	// Reading the charge-line rate and totalling must follow the switch to the new charge
    	// lines.
    	periodCod = chargeLines.getPeriodAsChar();
    	chargeLines.addObserver(this);
    	setListPrice();
    	setTotals();
    }
    
    /**
     * Stored only and not used in the totals.
     */
    public void setDays(int aDays)
    {
    	days = aDays;
    }
    
    public void setTimeCharged(BigDecimal anAmount)
    {
    	timeCharged = anAmount;
    	setTotals();
    }
    
    /**
     * Does not recalculate; the new amount takes effect on the next setTotals.
     */
    public void setAlreadyInvoiced(BigDecimal anAmount)
    {
    	if(invoicedAlready.compareTo(anAmount) == 0)
    		return;
    	
    	invoicedAlready = anAmount;
    }
    
    
    /**
     * Does not recalculate; it only changes where the day loop starts on the next setTotals.
     */
    public void setAlreadyCharged(short anAmount)
    {
    	if(chargedAlready == anAmount)
    		return;
    	
    	chargedAlready = anAmount;
    }
    
    public void setLength(BigDecimal aValue)
    {
    	if(myLength.compareTo(aValue) == 0)
    		return;
    	
    	myLength = aValue;
    	setTotals();
    }
    
    public void setWidth(BigDecimal aValue)
    {
    	if(myWidth.compareTo(aValue) == 0)
    		return;
    	
    	myWidth = aValue;
    	setTotals();
    }
    public void setHeight(BigDecimal aValue)
    {
    	if(myHeight.compareTo(aValue) == 0)
    		return;
    	
    	myHeight = aValue;
    	setTotals();
    }
    
    
    /**
     * Volume factor, e.g. 2 × 3 × 0.5 = 3. With the default of 1 on each side it leaves prices
     * unscaled.
     */
    public BigDecimal getDimensions()
    {
    	return myHeight.multiply(myWidth.multiply(myLength));
    }
    
    /**
     * The multiplier for every total, e.g. quantity 4 of a 3-unit item gives 12.
     */
    public BigDecimal getDimensionsByQuantity()
    {
    	return getQuantity().multiply(getDimensions());
    }
    /**
     * Recalculate the cost, list and selling totals from the charge lines, dimensions, quantity and time charged.
     */
    @Override
    public void setTotals()
    {
    	/* get the period code from the charge lines. */
    	periodCod = chargeLines.getPeriodAsChar();
    	

    	switch (periodCod)
    	{
    	case 'D':
    		// A fractional charge strictly between 1 and 2 (e.g. 1.5) is charged pro rata at the
    		// day1 rate rather than by adding up day rates.
    		if(timeCharged.compareTo(BigDecimal.valueOf(1)) > 0
    				&& timeCharged.compareTo(BigDecimal.valueOf(2)) < 0)
    		{
    			setListPrice_(
    					chargeLines.getEntity().getDay1()); 
    			
    			totalCostPrice = costPrice
    			.multiply(getDimensionsByQuantity().multiply(timeCharged));
    			
    			setTotalListPrice(listPrice.multiply(getDimensionsByQuantity().multiply(timeCharged)));
    			getTotalSelling().setBaseValue(getSellPriceExVat().multiply(getDimensionsByQuantity().multiply(timeCharged)));
    			break;
    		}

    		else if(timeCharged.compareTo(BigDecimal.valueOf(1)) >= 0
    			&& timeCharged.compareTo(BigDecimal.valueOf(6)) <= 0)
    		{
    			/* accumulate the list price over each day charged. */

    			int i = 0;
    			// Starts from zero because each day's rate is added to the list price, and
    			// setListPrice_ also recalculates the sell price.
    			setListPrice_(Helper.ZERO);
    			// Unless the SAM calculation method is used, skip the days already charged
    			if(!SysConfigService.useSamHireCalculationMethod(myCache))
    				i = chargedAlready;
    			
    			// Sums the daily rates from the day after chargedAlready up to the whole days in
    			// timeCharged, e.g. chargedAlready 2 and timeCharged 4 add day3 and day4 only.
    			// intValue truncates, so 2.5 sums days 1 and 2. If chargedAlready is at least
    			// timeCharged, the list price stays zero.
    			for (i=i+1; i <= timeCharged.intValue();++i)
    			{
    				// Rate for each day
    				switch (i)
    				{
    				case 1: 
    					setListPrice_(
        					chargeLines.getEntity().getDay1());
    					break;
    				case 2: 
    					setListPrice_(getListPrice().add(
       					 chargeLines.getEntity().getDay2()));
    					break;
    				case 3: 
    					setListPrice_(getListPrice().add(
       					 chargeLines.getEntity().getDay3()));
    					break;
    				case 4: 
    					setListPrice_(getListPrice().add(
       					 chargeLines.getEntity().getDay4())); 
    					break;
    				case 5: 
    					setListPrice_(getListPrice().add(
       					 chargeLines.getEntity().getDay5()));
    					break;
    				case 6: 
    					setListPrice_(getListPrice().add(
      					 chargeLines.getEntity().getDay6()));
    					break;
    				default:
    					break;
    				}
    			} //Loop i
    			
    			totalCostPrice = costPrice
    			.multiply(getDimensionsByQuantity().multiply(timeCharged));
    			// Not multiplied by timeCharged here, because the list price is already the sum of
    			// the rates for each day.
    			setTotalListPrice(getListPrice().multiply(getDimensionsByQuantity()));
    			getTotalSelling().setBaseValue(getSellPriceExVat().multiply(getDimensionsByQuantity()));
    			break;
    		}
        	else
            {
		    	// Below 1 or above 6 periods there is no break, so this falls through into
		    	// default, which charges day1 times timeCharged.
		    	setListPrice_(
						chargeLines.getEntity().getDay1());    
            }
    		
    		
    	default:
    		totalCostPrice = costPrice
    		.multiply(getDimensionsByQuantity().multiply(timeCharged));
    		setTotalListPrice(listPrice.multiply(getDimensionsByQuantity().multiply(timeCharged)));
    		getTotalSelling().setBaseValue(getSellPriceExVat().multiply(getDimensionsByQuantity().multiply(timeCharged)));
    		break;

    	// The 'S' rate is charged per period, the same as default.
    	case 'S':
            
    		setListPrice_(
					chargeLines.getEntity().getSame());     
    		
    		totalCostPrice = costPrice
    		.multiply(getDimensionsByQuantity().multiply(timeCharged));
    		setTotalListPrice(listPrice.multiply(getDimensionsByQuantity().multiply(timeCharged)));
    		getTotalSelling().setBaseValue(getSellPriceExVat().multiply(getDimensionsByQuantity().multiply(timeCharged)));

    		break;
    	}

    	// Cleared on every recalculation, so the flag only reflects the latest totals.
    	minApplied = false;
    	if (isReturn)
    	{
    		// A minimum is only applied when the item is being returned.
    		BigDecimal unitMin = chargeLines.getEntity().getMinCharge();
    		// if there is a min set, and time has been charged, then consider the min
    		if (unitMin.compareTo(Helper.ZERO) > 0 && timeCharged.compareTo(Helper.ZERO) != 0)
    		{
    			BigDecimal totalMin = unitMin.multiply(getDimensionsByQuantity());

    			// if totalMin is more than the current total plus what was already invoiced, then use min
    			if (totalMin.compareTo(getTotalSelling().getBaseValue().add(invoicedAlready)) > 0)
    			{
    				getTotalSelling().setBaseValue(totalMin.subtract(invoicedAlready));
    				minApplied = true;
    			}
    		}
    	}
    	
    	// Taken after the minimum charge, so the margin reflects any uplift.
    	totalMargin = getTotalSelling().getBaseValue().subtract(getTotalCostPrice());
    	announce();
    }
    
    
    /**
     * The list price of this price item.
     */
    public final void setListPrice_(BigDecimal iValue)
    {
    	if (iValue == null)
            throw new RuntimeException("List Price can not be NULL");
    	
    	// An unchanged list price returns early, so the discount and sell price are not
    	// recalculated.
    	if(listPrice.compareTo(iValue) == 0)
    		return;
    	
        listPrice = iValue;
        
        /* recalculate the discount for the new list price. */
        calcDiscount();
        
        /* calc selling price based on list price and discounts applied. */
        setSellPriceExVat_(
            listPrice.subtract(discount),
            false);
    }
    
    /**
     * Set the selling price Ex. VAT of this Price Item. When zeroDiscounts is set, the discounts are cleared and
     * the list price and the charge lines take the new price.
     */
    @Override
    public void setSellPriceExVat(BigDecimal iValue,boolean zeroDiscounts)
    {
    	if (iValue == null)
            throw new RuntimeException("Sell Price can not be NULL");
    		
    	 if(!zeroDiscounts && getSelling().getBaseValue().compareTo(iValue) == 0)
        	return;
         
        getSelling().setBaseValue(iValue);
        margin = iValue.subtract(getCostPrice());
        
        if(zeroDiscounts)
        {
        	discount = ZERO;
        	discPercent = ZERO;
    		// Kept to 8 decimal places.
    		listPrice = iValue.add(ZERO).setScale(8,BigDecimal.ROUND_HALF_UP);
    		
    		/* write the undiscounted price back into the charge lines. */
    		char periodCod = chargeLines.getPeriodAsChar();
    		
    		switch (periodCod)
    		{
        		case 'D':
        			// Spreads the price evenly over 2 to 6 days, rounded to 6 places, e.g. 100
        			// over 3 gives 33.333333 for days 1 to 3. Day rates beyond timeCharged keep
        			// their old values.
        			if(timeCharged.compareTo(BigDecimal.valueOf(2)) >= 0
            				&& timeCharged.compareTo(BigDecimal.valueOf(6)) <= 0)
            		{
            			BigDecimal dailyRate = iValue.divide(timeCharged, 6, BigDecimal.ROUND_HALF_UP);
            			
            			for (int i=1 ; i <= timeCharged.intValue(); ++i)
                        {
                            switch (i)
                            {
                            case 1: chargeLines.getEntity().setDay1(dailyRate); break;
                            case 2: chargeLines.getEntity().setDay2(dailyRate); break;
                            case 3: chargeLines.getEntity().setDay3(dailyRate); break;
                            case 4: chargeLines.getEntity().setDay4(dailyRate); break;
                            case 5: chargeLines.getEntity().setDay5(dailyRate); break;
                            case 6: chargeLines.getEntity().setDay6(dailyRate); break;
                            }
                        }
            		}
                	else
                	{
                    	// Otherwise the whole price goes on day1 and the other day rates are
                    	// zeroed, so summing the days gives this price.
                    	chargeLines.getEntity().setDay1(iValue);
                    	chargeLines.getEntity().setDay2(Helper.ZERO);
                    	chargeLines.getEntity().setDay3(Helper.ZERO);
                    	chargeLines.getEntity().setDay4(Helper.ZERO);
                    	chargeLines.getEntity().setDay5(Helper.ZERO);
                    	chargeLines.getEntity().setDay6(Helper.ZERO);
                	}
        			break;

        		case 'W':
        			if(chargeLines.getEntity().getWeek().compareTo(iValue) != 0)
        				chargeLines.getEntity().setWeek(iValue);
        			break;
                case 'S':
                   if(chargeLines.getEntity().getSame().compareTo(iValue) != 0)
                	   chargeLines.getEntity().setSame(iValue);
                   break;
				case 'E':
					if(chargeLines.getEntity().getWeekend().compareTo(iValue) != 0)
						chargeLines.getEntity().setWeekend(iValue);
					break;		
				case 'M':
					if(chargeLines.getEntity().getMonth().compareTo(iValue) != 0)
						chargeLines.getEntity().setMonth(iValue);
					break;
				case 'F':
					if(chargeLines.getEntity().getHalfDay().compareTo(iValue) != 0)
						chargeLines.getEntity().setHalfDay(iValue);
					break;
        		case 'H':
        			if(chargeLines.getEntity().getHr().compareTo(iValue) != 0)
        				chargeLines.getEntity().setHr(iValue);
        			 break;
        		default:
        			break;
        		}
        	}
        
        announce();
    }
    
    /**
     * Same as setSellPriceExVat but never writes the price back into the charge lines, so
     * setListPrice_ can call it while the charge lines are being read.
     */
    public void setSellPriceExVat_(BigDecimal iValue,boolean zeroDiscounts)
    {
    	if (iValue == null)
            throw new RuntimeException("Sell Price can not be NULL");
    		
    	 if(!zeroDiscounts && getSelling().getBaseValue().compareTo(iValue) == 0)
        	return;
         
        getSelling().setBaseValue(iValue);
        margin = iValue.subtract(getCostPrice());
        
        if(zeroDiscounts)
        {
        	discount = ZERO;
        	discPercent = ZERO;
    		listPrice = iValue.add(ZERO).setScale(8,BigDecimal.ROUND_HALF_UP);        
        }
        announce();
    }
    
    /**
     * A copy of this item with its own selling and total selling values.
     */
    @Override
    public PriceItem getCopy()
    {
    	try
    	{
    		RentalPriceItem aPriceItem = (RentalPriceItem)clone();
    		
    		// Gives the copy its own Money objects, so changing its selling values does not change
    		// this item's. VAT falls back to the rate-one factory when none is set.
    		Money aSelling = new Money(selling.getBaseValue());
    		if(sellingVat == null)
    			sellingVat = VatService.vatRateOneFactory(myCache);
    		aSelling.setVat(sellingVat);
    		aPriceItem.setSelling(aSelling);


    		Money aTotalSelling = new Money(totalSelling.getBaseValue());
    		if(sellingVat == null)
    			sellingVat = VatService.vatRateOneFactory(myCache);
    		aTotalSelling.setVat(sellingVat);
    		aPriceItem.setTotalSelling(aTotalSelling);
    		
    		return aPriceItem;
    	}
        catch(CloneNotSupportedException cnse)
        {
        	throw new RuntimeException("Error cloning PriceItem", cnse);
        }
    }
    
    /**
     * A listener to the chargeLines, tracks changes in the chargeLines into this Rental PriceItem.
     */
	@Override
	public void update(Observable o, Object arg) 
	{
		// Only charge-line changes trigger a reprice.
		if (o instanceof ChargeLineService)
		{
			setListPrice();
			setTotals();
		}
	}


	/**
	 * Retrieve the list price for the period of the charge lines.
	 */
	public void setListPrice() 
	{
    	/* get the period code from the charge lines. */
    	char periodCod = chargeLines.getPeriodAsChar();

    	switch (periodCod)
    	{
    	case 'D':
    		setListPrice_(
					chargeLines.getEntity().getDay1());       	
    		break;
    	case 'W':
    		setListPrice_(chargeLines.getEntity().getWeek());
    		break;
        case 'S':
        	setListPrice_(chargeLines.getEntity().getSame());     
        	break;
    		
		case 'E':
			setListPrice_(chargeLines.getEntity().getWeekend());
			break;
		case 'M':
			setListPrice_(chargeLines.getEntity().getMonth());
			break;
		case 'F':
			setListPrice_(chargeLines.getEntity().getHalfDay());
			break;
		case 'H':
			setListPrice_(chargeLines.getEntity().getHr());
			break;
		default:
			break;
    	}
	}
	
	/**
	 * Get the total selling value of this item incl. of quantity and dimensions
	 * 
	 */	
    @Override
    public	Money	getTotalSelling()
    {
    	// Built lazily from the unit selling price times quantity and dimensions.
    	if (totalSelling == null)
    	{
    		// Only used when no total exists yet; setTotals overwrites the base value afterwards.
    		BigDecimal tot = getSelling().getBaseValue().multiply(getDimensionsByQuantity());
    		totalSelling = new Money(tot);
    		if(totalSellingVat == null)
        		totalSellingVat = VatService.vatRateOneFactory(myCache);
    		totalSelling.setVat(totalSellingVat);
    	}
    	
    	return totalSelling;
    }
    
    public void setMinimumApplied(boolean aBoolean)
    {
    	minApplied = aBoolean;
    }
    
    public boolean isMinimumApplied()
    {
    	return minApplied;
    }
}
