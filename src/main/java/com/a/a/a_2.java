package com.a.a;

import com.a.a.b.a.r;
import com.a.a.b.d;
import com.a.a.b.j;
import com.a.a.c.aj;
import com.a.a.c.bb;
import com.a.a.c.bc;

import java.io.IOException;

public abstract class a_2 implements c_2, f {
	public static String						a	= "@type";
	public static int							b	= d.AutoCloseSource.a() | 0 | d.InternFieldNames.a()
			| d.UseBigDecimal.a() | d.AllowUnQuotedFieldNames.a() | d.AllowSingleQuotes.a()
			| d.AllowArbitraryCommas.a() | d.SortFeidFastMatch.a() | d.IgnoreNotMatch.a();
	public static String						c 		= "yyyy-MM-dd HH:mm:ss";
	public static int							d_3 = bc.QuoteFieldNames.a() | 0
			|bc.SkipTransientField.a()
			|bc.WriteEnumUsingToString.a()
			|bc.SortField.a();

	@SuppressWarnings("unchecked")
	public static final <T> T a(String text, Class<T> clazz)
	{
		j config = j.a();
		int features = b;
		// Null text returns null before any parser is built.
		if (text == null)
		{
			return (T) null;
		}

		com.a.a.b.c_2 parser = new com.a.a.b.c_2(text, config, features);
		Object obj = parser.a(clazz);
		// resolve the pending reference tasks of the parser
		int size = parser.f().size();
		for (int i = 0; i < size; i++) {
			com.a.a.b.c_2.a_2 pop = (com.a.a.b.c_2.a_2) parser.f().get(i);
			r setField = pop.c();
			// When pop.d() is null, the field is set on a null target.
			Object value = pop.d() != null ? pop.d().b() : null;
			String childJSON = pop.b();
			if (childJSON.startsWith("$"))// $ref
			{
				Object refValue = parser.a(childJSON);
				setField.a(value, refValue);
			}else
			{
				setField.a(value, pop.a().b());
			}
		}

		parser.close();
		
		return (T) obj;
	}

	public static final String a(Object object)
	{
		return b(object);
	}

	private static String b(Object object) {
		String string = null;
		bb out = new bb();
		try {
			aj serializer = new aj(out);
			serializer.c(object);
			string = out.toString();
		} finally {
			// Closed in finally so the buffer is released even if serialization throws.
			out.close();
		}
		return string;
	}

	@Override
	public String toString()
	{
		return a();
	}

	@Override
	public final String a()
	{
		bb out = new bb();
		try {
			aj serializer = new aj(out);
			serializer.c(this);
			return out.toString();
		} finally {
			out.close();
		}
	}

	@Override
	public final void a(Appendable writer)
	{
		bb out = new bb();
		try {
			aj serializer = new aj(out);
			serializer.c(this);
			
			writer.append(out.toString());
		} catch (IOException e) {
			// The method declares no checked exceptions, so the IOException from writer is
			// rethrown as d_2 with the original as its cause.
			throw new d_2(e.getMessage(), e);
		} finally {
			out.close();
		}
	}
	
}
