/*
 * Base for detail lines: session access plus the matching source contract line.
 */
package ie.galrirel.jpoint.web;

public abstract class AbstractDocumentDetail extends AbstractSessionCache{
	
	protected DocumentDetail sourceContractDetail;

	
	
}
