/*
 * Mutable pair of a location and a contract number, both Integers that stay null until set.
 */
package valueObject;

public class CheadPKVO
{
	private Integer location;
	private Integer contractNumber;
	
	public Integer getLocation()
	{
		return location;
	}
	public void setLocation(Integer location)
	{
		this.location = location;
	}
	public Integer getContractNumber()
	{
		return contractNumber;
	}
	public void setContractNumber(Integer contractNumber)
	{
		this.contractNumber = contractNumber;
	}
}
