/*
 * Pairs a label string with a data string as a Serializable bean; LoginComboVO holds lists of
 * these, and both fields start null.
 */
package valueObject;

import java.io.Serializable;

public class ValuePairVO implements Serializable {

	private static final long serialVersionUID = -766515332762847090L;

	private String label;
	private String data;

	public ValuePairVO() {
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
