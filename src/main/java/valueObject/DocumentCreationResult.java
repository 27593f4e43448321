/*
 * Serializable result holding a list of DocumentCreationSummaryVO entries plus an okay flag.
 */
package valueObject;

import java.io.Serializable;
import java.util.List;

public class DocumentCreationResult implements Serializable {
	
	private static final long serialVersionUID = 5815600319340931619L;
	private List<DocumentCreationSummaryVO> documentsCreated;
	
	public List<DocumentCreationSummaryVO> getDocumentsCreated() {
		return documentsCreated;
	}
	public void setDocumentsCreated(List<DocumentCreationSummaryVO> documentsCreated) {
		this.documentsCreated = documentsCreated;
	}
	public Boolean getOkay() {
		return okay;
	}
	public void setOkay(Boolean okay) {
		this.okay = okay;
	}
	/**
	 * A boxed Boolean, so okay can be null as well as true or false. It is declared after its
	 * accessors, which Java allows.
	 */
	private Boolean okay;
	

}
