// Stand-in for the product's server core: the database of a request thread, one JDBC connection to
// an embedded in-memory H2 database that is created on first use from db/schema.sql and db/seed.sql.
package com.ibm.ccd.common.context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DBContext {
	private static final String URL = "jdbc:h2:mem:pim;DB_CLOSE_DELAY=-1";
	private static boolean created;

	private Connection connection;

	/** Turns auto-commit off until the next commit or rollback. */
	public void useTransaction() {
		try {
			connection().setAutoCommit(false);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void commit() {
		endTransaction(true);
	}

	public void rollback() {
		endTransaction(false);
	}

	private void endTransaction(boolean commit) {
		try {
			if (connection != null && !connection.getAutoCommit()) {
				if (commit)
					connection.commit();
				else
					connection.rollback();
				connection.setAutoCommit(true);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Ends the thread's use of the database for now; writes not yet committed stay pending. */
	public void cleanUp() {
	}

	/** Runs a query and returns its rows, every cell as a string (null stays null). */
	public String[][] executeQuery(String sql, Object... args) {
		List<Object[]> rows = select(sql, args);
		String[][] result = new String[rows.size()][];
		for (int i = 0; i < result.length; i++) {
			Object[] row = rows.get(i);
			result[i] = new String[row.length];
			for (int j = 0; j < row.length; j++)
				result[i][j] = row[j] == null ? null : row[j].toString();
		}
		return result;
	}

	/** Runs a query with parameters and returns its rows. */
	public List<Object[]> select(String sql, Object... args) {
		try (PreparedStatement st = prepare(sql, args); ResultSet rs = st.executeQuery()) {
			int columns = rs.getMetaData().getColumnCount();
			List<Object[]> rows = new ArrayList<>();
			while (rs.next()) {
				Object[] row = new Object[columns];
				for (int i = 0; i < columns; i++)
					row[i] = rs.getObject(i + 1);
				rows.add(row);
			}
			return rows;
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}

	/** The names of a query's rows of { id, name } by id, in the rows' order. */
	public Map<Integer, String> selectNames(String sql, Object... args) {
		Map<Integer, String> names = new LinkedHashMap<>();
		for (Object[] row : select(sql, args))
			names.put((Integer) row[0], (String) row[1]);
		return names;
	}

	/** Runs an insert, update or delete with parameters and returns the number of rows it changed. */
	public int update(String sql, Object... args) {
		try (PreparedStatement st = prepare(sql, args)) {
			return st.executeUpdate();
		} catch (SQLException e) {
			throw new IllegalStateException(sql, e);
		}
	}

	/** The next value of a sequence of the schema. */
	public int nextValue(String sequence) {
		return ((Number) select("select next value for " + sequence).get(0)[0]).intValue();
	}

	/** Closes the connection; for contexts made outside a request thread. */
	public void close() {
		try {
			if (connection != null)
				connection.close();
			connection = null;
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	private PreparedStatement prepare(String sql, Object... args) throws SQLException {
		PreparedStatement st = connection().prepareStatement(sql);
		for (int i = 0; i < args.length; i++)
			st.setObject(i + 1, args[i] instanceof java.util.Date && !(args[i] instanceof java.sql.Timestamp)
					? new java.sql.Timestamp(((java.util.Date) args[i]).getTime()) : args[i]);
		return st;
	}

	private Connection connection() throws SQLException {
		if (connection == null || connection.isClosed()) {
			create();
			connection = DriverManager.getConnection(URL, "sa", "");
		}
		return connection;
	}

	private static synchronized void create() throws SQLException {
		if (created)
			return;
		try (Connection c = DriverManager.getConnection(URL, "sa", ""); Statement st = c.createStatement()) {
			for (String file : new String[] { "/db/schema.sql", "/db/seed.sql" })
				for (String sql : script(file).split(";\\s*\\n"))
					if (!sql.isBlank())
						st.execute(sql);
		}
		created = true;
	}

	private static String script(String file) {
		try (InputStream in = DBContext.class.getResourceAsStream(file)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "");
		} catch (IOException e) {
			throw new IllegalStateException(file, e);
		}
	}
}
