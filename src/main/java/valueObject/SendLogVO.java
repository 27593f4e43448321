/*
 * Groups a list of WorkVO records with a list of WorkDetailVO records, both starting empty.
 */
package valueObject;

import java.util.ArrayList;
import java.util.List;

public class SendLogVO {

	private List<WorkVO> workVO = new ArrayList<WorkVO>();
	private List<WorkDetailVO> workDetailVO = new ArrayList<WorkDetailVO>();

	/**
	 * Returns the live list, so callers add entries directly.
	 */
	public List<WorkVO> getWorkVO() {
		return workVO;
	}

	public void setWorkVO(List<WorkVO> workVO) {
		this.workVO = workVO;
	}

	public List<WorkDetailVO> getWorkDetailVO() {
		return workDetailVO;
	}

	public void setWorkDetailVO(List<WorkDetailVO> workDetailVO) {
		this.workDetailVO = workDetailVO;
	}

}
