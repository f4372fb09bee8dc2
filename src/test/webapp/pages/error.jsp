<%@ page contentType="text/html; charset=UTF-8" %>
<p>Error: <%= org.jsoup.nodes.Entities.escape(String.valueOf(request.getAttribute("error"))) %></p>
