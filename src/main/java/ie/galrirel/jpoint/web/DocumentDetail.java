/*
 * Contract for a document line: loading from a value object, linking to a parent document and a
 * source contract line, persisting, and reporting whether it is a hire, stock, return or
 * consumable return movement.
 */
package ie.galrirel.jpoint.web;

import valueObject.DocumentDetailVO;

public interface DocumentDetail {

	public void loadFromVO(DocumentDetailVO detailVO);

	public Boolean isHireMovement();

	public String getRef();

	public Integer getSite();

	public void setParent(Object parentDocument);

	public Object getParent();

	public void saveAndRefresh();

	public void refresh();

	public void connectToSourceContract();

	public DocumentDetail getSourceDocumentDetail();

	public void setSourceContractDetail(
			DocumentDetail sourceContractDetail);

	public Boolean isStockMovement();

	public Object getEntity();

	public Boolean isReturn();

	public Integer getOperator();

	public Integer getLocation();

	public Boolean isConsumableReturn();

}
