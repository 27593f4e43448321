/*
 * Exports a SendLogVO as two pipe-delimited text files under ../docroot, resolved against the
 * process working directory. work.txt holds a header and one line per WorkVO, and workDetail.txt
 * holds a header and one line per WorkDetailVO pairing a work id with a detail id. Each file is
 * rewritten from scratch on every call. An IOException on either file is logged at SEVERE and the
 * method moves on, so the second file is still attempted and true is returned in all cases.
 */
package ejb;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Stateless;

import valueObject.SendLogVO;
import valueObject.WorkDetailVO;
import valueObject.WorkVO;

@Stateless
public class SendLog {
	/**
	 * Platform line separator, so line endings follow the operating system.
	 */
	private String LINESEPERATOR = System.getProperty("line.separator");

	public boolean log(SendLogVO sendLogVO) {
		File file = new File("../docroot/work.txt");
		try (FileWriter writer = new FileWriter(file)) {

			writer.write("ID|QueueID|SiteID|HmheadId|depot|cust|doc_type|doc_ref|lat|lng|status|deleted|contact_name|contact_phone|contact_email|name|add1|add2|add3|add4|sitename|sitephone|filename|");
			writer.write(LINESEPERATOR);
			for (WorkVO workVO : sendLogVO.getWorkVO()) {
				// Field order must match the header above; null values are written as the text
				// null by string concatenation.
				writer.write(workVO.getId() + "|" + workVO.getQueueId() + "|"
						+ workVO.getSiteId() + "|" + workVO.getHmheadId() + "|"
						+ workVO.getDepot() + "|" + workVO.getCust() + "|"
						+ workVO.getDocType() + "|" + workVO.getDocRef() + "|"
						+ workVO.getLat() + "|" + workVO.getLng() + "|"
						+ workVO.getStatus() + "|" + workVO.getDeleted() + "|"
						+ workVO.getContactName() + "|"
						+ workVO.getContactPhone() + "|"
						+ workVO.getContactEmail() + "|" + workVO.getName()
						+ "|" + workVO.getAdd1() + "|" + workVO.getAdd2() + "|"
						+ workVO.getAdd3() + "|" + workVO.getAdd4() + "|"
						+ workVO.getSiteName() + "|" + workVO.getSitePhone()
						+ "|" + workVO.getFilename());
				writer.write(LINESEPERATOR);
			}

			writer.flush();
			writer.close();
		} catch (IOException ex) {
			Logger.getLogger(SendLog.class.getName()).log(Level.SEVERE, null,
					ex);
		}

		file = new File("../docroot/workDetail.txt");
		try (FileWriter writer = new FileWriter(file)) {
			writer.write("WorkId|HmDetailId");
			writer.write(LINESEPERATOR);
			for (WorkDetailVO workDetailVO : sendLogVO.getWorkDetailVO()) {
				writer.write(workDetailVO.getWorkId() + "|"
						+ workDetailVO.getHmdetailId());
				writer.write(LINESEPERATOR);
			}

			writer.flush();
			writer.close();
		} catch (IOException ex) {
			Logger.getLogger(SendLog.class.getName()).log(Level.SEVERE, null,
					ex);
		}
		return true;
	}
}
