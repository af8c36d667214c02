/*
 * Wraps fastjson to parse text into a typed object with a fixed set of parser features, and to
 * serialize objects, including instances of this class, back to JSON. Parsing builds a
 * DefaultJSONParser, reads the object, and resolves the reference tasks the parser queued before
 * closing it. Each serializing method writes through a fresh SerializeWriter that is closed in
 * finally.
 */
package com.a.a;

import com.alibaba.fastjson.JSONAware;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONStreamAware;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.FieldDeserializer;
import com.alibaba.fastjson.serializer.JSONSerializer;
import com.alibaba.fastjson.serializer.SerializeWriter;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;

public abstract class a_2 implements JSONAware, JSONStreamAware {
	public static String						a	= "@type";
	/**
	 * Parser features are combined by a bitwise OR of each Feature mask, and the "| 0" adds
	 * nothing. a(String, Class) passes this value to the parser it creates.
	 */
	public static int							b	= Feature.AutoCloseSource.getMask() | 0 | Feature.InternFieldNames.getMask()
			| Feature.UseBigDecimal.getMask() | Feature.AllowUnQuotedFieldNames.getMask() | Feature.AllowSingleQuotes.getMask()
			| Feature.AllowArbitraryCommas.getMask() | Feature.SortFeidFastMatch.getMask() | Feature.IgnoreNotMatch.getMask();
	public static String						c 		= "yyyy-MM-dd HH:mm:ss";
	public static int							d_3 = SerializerFeature.QuoteFieldNames.getMask() | 0
			|SerializerFeature.SkipTransientField.getMask()
			|SerializerFeature.WriteEnumUsingToString.getMask()
			|SerializerFeature.SortField.getMask();

	@SuppressWarnings("unchecked")
	public static final <T> T a(String text, Class<T> clazz)
	{
		ParserConfig config = ParserConfig.getGlobalInstance();
		int features = b;
		// Null text returns null before any parser is built, while an empty string is still handed
		// to the parser.
		if (text == null)
		{
			return (T) null;
		}

		DefaultJSONParser parser = new DefaultJSONParser(text, config, features);
		Object obj = parser.parseObject(clazz);
		// resolve the pending reference tasks of the parser
		int size = parser.getResolveTaskList().size();
		for (int i = 0; i < size; i++) {
			DefaultJSONParser.ResolveTask pop = parser.getResolveTaskList().get(i);
			FieldDeserializer setField = pop.fieldDeserializer;
			// When pop.ownerContext is null, the field is set on a null target.
			Object value = pop.ownerContext != null ? pop.ownerContext.object : null;
			String childJSON = pop.referenceValue;
			// A reference value starting with "$" is a path resolved against the parsed data and
			// then assigned. Any other value takes the object of the task's own context.
			if (childJSON.startsWith("$"))// $ref
			{
				Object refValue = parser.resolveReference(childJSON);
				setField.setValue(value, refValue);
			}else
			{
				setField.setValue(value, pop.context.object);
			}
		}

		// The parser is closed only after the loop, because resolveReference reads from it.
		parser.close();
		
		return (T) obj;
	}

	public static final String a(Object object)
	{
		return b(object);
	}

	private static String b(Object object) {
		String string = null;
		// If write throws, the exception propagates, the writer is still closed and nothing is
		// returned.
		SerializeWriter out = new SerializeWriter();
		try {
			JSONSerializer serializer = new JSONSerializer(out);
			serializer.write(object);
			string = out.toString();
		} finally {
			out.close();
		}
		return string;
	}

	@Override
	public String toString()
	{
		// Delegates to toJSONString, so string concatenation and logging of a subclass show its
		// JSON form.
		return toJSONString();
	}

	@Override
	public final String toJSONString()
	{
		SerializeWriter out = new SerializeWriter();
		try {
			JSONSerializer serializer = new JSONSerializer(out);
			serializer.write(this);
			return out.toString();
		} finally {
			out.close();
		}
	}

	@Override
	public final void writeJSONString(Appendable writer)
	{
		SerializeWriter out = new SerializeWriter();
		try {
			JSONSerializer serializer = new JSONSerializer(out);
			serializer.write(this);
			
			// The whole object is serialized into the buffer before a single append, so a
			// serialization failure leaves writer untouched.
			writer.append(out.toString());
		} catch (IOException e) {
			// The method declares no checked exceptions, so the IOException from writer is
			// rethrown as JSONException with the original as its cause.
			throw new JSONException(e.getMessage(), e);
		} finally {
			out.close();
		}
	}
	
}
