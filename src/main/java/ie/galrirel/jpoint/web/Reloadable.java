/*
 * Lets a document service refill a DocumentVO and list its lines as detail VOs.
 */
package ie.galrirel.jpoint.web;

import java.util.List;

import valueObject.DocumentDetailVO;
import valueObject.DocumentVO;

public interface Reloadable {

	public void fillValueObject(DocumentVO doc);

	public List<DocumentDetailVO> getDocumentDetailValueObjects(DocumentVO doc);
}
