package com.mivanix.Api;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import com.valreria.setting.api.WebServiceApi;
import com.valreria.setting.coustom.LayoutHelper;
import com.valreria.setting.data.Post;

import java.util.ArrayList;
import java.util.List;

public class HtmlTemplate {

    public static List<String> getGalleryImages(String html) {
        List<String> images = new ArrayList<>();

        for (Element e : Jsoup.parse(html).getElementsByClass("gallery")) {
            for (Element st : e.getElementsByTag("img")) {
                String src = st.attr("src");
                src = encodeUrl(src);
                images.add(src);
            }
        }
        return images;
    }

    public static String encodeUrl(String url) {
        return WebServiceApi.encodeUrl(url);
    }

    public static String truncateWords(String str) {
        String[] arr = str.split(" ");
        String finalresult = "";
        for (int i = 0; i < arr.length; i++) {
            finalresult += arr[i] + " ";
            if (i == 20) {
                finalresult += "...";
                break;
            }
        }

        return finalresult;

    }

    public static String stripHtml(String html) {
        return Jsoup.parse(html).text();
    }

    private static String extractExcerpt(String content) {
        String excerpt;

        if (content.contains("<!--more-->")) {
            content = content.substring(0, content.indexOf("<!--more-->"));
            excerpt = stripHtml(content);
        } else {
            content = stripHtml(content);
            excerpt = truncateWords(content);
        }
        return excerpt;

    }

    public static String getDescription(Post post) {
        return stripHtml(extractExcerpt(post.getContent()));
    }

    public static String buildHtml(String font, String htmlBody, String fontSize) {
        String direction = "rtl";
        return "<html> " + '\n' +
                "<head> " + '\n' +
                "<style type=\"text/css\"> " + '\n' +
                "@font-face {font-family: MyFont;src: url('file:///android_asset/font/" + font + "');} " + '\n' +
                "body { " + '\n' +
                "font-family: MyFont; " + '\n' +
                "font-size: " + fontSize + "; " + '\n' +
                "direction: " + direction + "; " + '\n' +
                "padding-right: 5; " + '\n' +
                "padding-left: 5; " + '\n' +
                "width:100%; " + '\n' +
                "background-color: white;" + '\n' +
                "} " + '\n' +
                "*{ " + '\n' +
                "margin-left: 0; " + '\n' +
                "margin-right: 0; " + '\n' +
                "max-width: 98%; " + '\n' +
                "height: auto; " + '\n' +
                "} " + '\n' +
                "</style> " + '\n' +
                "</head> " + '\n' +
                "<body> " + '\n' +
                htmlBody + "</body> " + '\n' +
                "</html> " + '\n';
    }

    public static String buildStyledHtml(int layoutDirection, String font, String htmlBody, String fontSize) {
        String direction = "rtl";
        String fontStyle = "MyFont";
        if (layoutDirection == LayoutHelper.DIRECTION_LTR) {
            direction = "";
        }
        return "<html><head>" +
                "<style type=\"text/css\">" +
                "@font-face {font-family: " + fontStyle + ";src: url('file:///android_asset/font/" + font + "');}" +
                "body {" +
                "font-family: " + fontStyle + ";" +
                "font-size: " + fontSize + ";" +
                "direction: " + direction + ";" +
                "padding-right: 0;" +
                "padding-left: 0;" +
                "width:98%;" +
                "background-color: white;" +
                "}" +
                "* {" +
                "margin-left: 2;" +
                "margin-right: 2;" +
                "max-width: 98%;" +
                "height: auto;" +
                "}" +
                "</style>" +
                "</head>" +
                "<body>" +
                htmlBody +
                "</body>" +
                "</html>";

    }

    public static String getImageUrl(Post post) {
        String image = "";
        if (!post.getImage().equals("")) {
            image = post.getImage();
        } else {
            image = "";
            Element e = Jsoup.parse(post.getContent()).select("img").first();
            if (e == null) {
                image = post.getImage();
            } else {
                image = e.attr("src");
                image = encodeUrl(image);
            }
        }
        return image;
    }


}
