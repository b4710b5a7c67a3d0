// Stand-in for the product's server core: the bridge that imports a spec from an XML document or
// an XML schema (XSD) into the database. It reads the file with the JDK's XML parser and makes a
// spec of the company the user works in, with a node for each element and attribute path below
// the top-level element.
package com.ibm.ccd.content.impexp;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import com.ibm.ccd.common.context.AustinContext;
import com.ibm.ccd.common.context.DBContext;
import com.ibm.ccd.common.context.ThreadResource;
import com.ibm.ccd.common.error.AustinException;
import com.ibm.ccd.common.util.StringUtils;

public class XMLDBBridgeFactory {
	/** An import of one file. */
	public static final class SpecBridge {
		private final String path;
		private final String fileType;
		private final String specName;
		private final String specType;
		private final String primaryKeyPath;
		private final int maxAncestors;
		private final String topLevelNamespace;
		private final String topLevelName;
		private final String archivedFilename;

		SpecBridge(String path, String fileType, String specName, String specType, String primaryKeyPath, String maxAncestors,
				String topLevelNamespace, String topLevelName, String archivedFilename) {
			this.path = path;
			this.fileType = StringUtils.checkString(fileType);
			this.specName = specName;
			this.specType = specType;
			this.primaryKeyPath = StringUtils.checkString(primaryKeyPath);
			this.maxAncestors = StringUtils.checkInt(maxAncestors, Integer.MAX_VALUE);
			this.topLevelNamespace = StringUtils.checkString(topLevelNamespace);
			this.topLevelName = StringUtils.checkString(topLevelName);
			this.archivedFilename = StringUtils.checkString(archivedFilename);
		}

		/**
		 * Makes the spec with its nodes, the primary key node marked; fails when the file cannot be read, its
		 * type is neither XML nor XSD, the top-level element or the primary key path is not there.
		 */
		public void toDB() {
			Set<String> nodes = new LinkedHashSet<>();
			if ("XML".equalsIgnoreCase(fileType))
				addElementPaths(top(read().getDocumentElement()), "", 0, nodes);
			else if ("XSD".equalsIgnoreCase(fileType))
				addSchemaPaths(schemaTop(read().getDocumentElement()), "", 0, nodes, new HashSet<>());
			else
				throw new AustinException("The file type is neither XML nor XSD: " + fileType);
			if (!primaryKeyPath.isEmpty() && !nodes.contains(primaryKeyPath))
				throw new AustinException("The spec has no node " + primaryKeyPath);
			DBContext db = ThreadResource.getResourceForCurrentThread().getDBContext();
			int specId = db.nextValue("seq_spc_spec_id");
			db.update("insert into tctg_spc_spec (spc_id, spc_company_id, spc_name, spc_type, spc_primary_key) values (?, ?, ?, ?, ?)",
					specId, AustinContext.getCurrentContext().getCompanyId(), specName, specType,
					primaryKeyPath.isEmpty() ? null : primaryKeyPath);
			for (String node : nodes)
				db.update("insert into tctg_spn_spec_node (spn_id, spn_spec_id, spn_name) values (?, ?, ?)", db.nextValue("seq_spn_node_id"),
						specId, node);
		}

		/** The file, or the named file of the archive the file is. */
		private Document read() {
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
				if (archivedFilename.isEmpty())
					try (InputStream in = Files.newInputStream(Paths.get(path))) {
						return factory.newDocumentBuilder().parse(in);
					}
				try (ZipFile zip = new ZipFile(path)) {
					ZipEntry entry = zip.getEntry(archivedFilename);
					if (entry == null)
						throw new AustinException("The archive holds no file " + archivedFilename);
					try (InputStream in = zip.getInputStream(entry)) {
						return factory.newDocumentBuilder().parse(in);
					}
				}
			} catch (IOException | SAXException | ParserConfigurationException e) {
				throw new AustinException("The file cannot be read: " + e.getMessage());
			}
		}

		/** The document's element named as the top level, or its root when none is named. */
		private Element top(Element root) {
			if (topLevelName.isEmpty())
				return root;
			Node found = root.getOwnerDocument().getElementsByTagNameNS(topLevelNamespace.isEmpty() ? "*" : topLevelNamespace, topLevelName)
					.item(0);
			if (found == null)
				throw new AustinException("The file has no element " + topLevelName);
			return (Element) found;
		}

		/** The schema's top-level element declaration named as the top level, or its first. */
		private Element schemaTop(Element schema) {
			if (!topLevelNamespace.isEmpty() && !topLevelNamespace.equals(schema.getAttribute("targetNamespace")))
				throw new AustinException("The schema's namespace is not " + topLevelNamespace);
			for (Element e : children(schema, "element"))
				if (topLevelName.isEmpty() || topLevelName.equals(e.getAttribute("name")))
					return e;
			throw new AustinException("The schema declares no element " + topLevelName);
		}

		/** The paths of the element's attributes and child elements, below the prefix. */
		private void addElementPaths(Element element, String prefix, int depth, Set<String> nodes) {
			if (depth > maxAncestors)
				return;
			NamedNodeMap attributes = element.getAttributes();
			for (int i = 0; i < attributes.getLength(); i++)
				if (!XMLConstants.XMLNS_ATTRIBUTE_NS_URI.equals(attributes.item(i).getNamespaceURI()))
					nodes.add(prefix + "@" + attributes.item(i).getLocalName());
			for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element) {
					nodes.add(prefix + n.getLocalName());
					addElementPaths((Element) n, prefix + n.getLocalName() + "/", depth + 1, nodes);
				}
		}

		/**
		 * The paths of the declared element's attributes and child elements, below the prefix. A type is not
		 * expanded inside itself, so a recursive schema ends.
		 */
		private void addSchemaPaths(Element declaration, String prefix, int depth, Set<String> nodes, Set<Element> expanding) {
			Element type = complexType(declaration);
			if (depth > maxAncestors || type == null || !expanding.add(type))
				return;
			for (Element attribute : descendants(type, "attribute"))
				nodes.add(prefix + "@" + attribute.getAttribute("name"));
			for (Element child : descendants(type, "element")) {
				String name = child.hasAttribute("ref") ? local(child.getAttribute("ref")) : child.getAttribute("name");
				nodes.add(prefix + name);
				addSchemaPaths(child.hasAttribute("ref") ? topElement(declaration, name) : child, prefix + name + "/", depth + 1, nodes,
						expanding);
			}
			expanding.remove(type);
		}

		/** The declaration's own complex type or the schema's one it names, or null. */
		private static Element complexType(Element declaration) {
			if (declaration == null)
				return null;
			Set<Element> own = children(declaration, "complexType");
			if (!own.isEmpty())
				return own.iterator().next();
			String name = local(declaration.getAttribute("type"));
			for (Element t : children(declaration.getOwnerDocument().getDocumentElement(), "complexType"))
				if (t.getAttribute("name").equals(name))
					return t;
			return null;
		}

		private static Element topElement(Element any, String name) {
			for (Element e : children(any.getOwnerDocument().getDocumentElement(), "element"))
				if (e.getAttribute("name").equals(name))
					return e;
			return null;
		}

		/** The schema elements of the kind inside the type's particles (sequence, choice, all), not inside nested declarations. */
		private static Set<Element> descendants(Element type, String kind) {
			Set<Element> found = new LinkedHashSet<>();
			for (Element n : children(type, null))
				if (n.getLocalName().equals(kind))
					found.add(n);
				else if (!n.getLocalName().equals("element") && !n.getLocalName().equals("attribute"))
					found.addAll(descendants(n, kind));
			return found;
		}

		/** The parent's schema elements of the kind; of every kind when it is null. */
		private static Set<Element> children(Element parent, String kind) {
			Set<Element> found = new LinkedHashSet<>();
			for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
				if (n instanceof Element && XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(n.getNamespaceURI())
						&& (kind == null || n.getLocalName().equals(kind)))
					found.add((Element) n);
			return found;
		}

		private static String local(String qualifiedName) {
			return qualifiedName.substring(qualifiedName.indexOf(':') + 1);
		}
	}

	/**
	 * @param fileType "XML" or "XSD"
	 * @param maxAncestors the most elements a node may lie below the top-level element; none when empty
	 * @param topLevelName the element the spec starts from, in the namespace given; the root (or the schema's first) when empty
	 * @param archivedFilename the file to read when the file is a zip archive; empty when it is not
	 */
	public static SpecBridge getBridge(String path, String fileType, String specName, String specType, String primaryKeyPath,
			String maxAncestors, String topLevelNamespace, String topLevelName, String archivedFilename) {
		return new SpecBridge(path, fileType, specName, specType, primaryKeyPath, maxAncestors, topLevelNamespace, topLevelName,
				archivedFilename);
	}
}
